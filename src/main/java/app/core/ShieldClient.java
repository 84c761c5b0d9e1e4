/*
 * Keeps the application context and a name; the version argument is not stored.
 */
package app.core;

import android.content.Context;

public final class ShieldClient {
    public final Context context;
    public final String name;

    public ShieldClient(Context context, String name, String version) {
        this.context = context.getApplicationContext();
        this.name = name;
    }
}
