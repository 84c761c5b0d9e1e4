/*
 * Shares a static ConditionVariable and client. Each instance holds an enabled flag that stays
 * null until decided, and a Config wrapping the context.
 */
package app.core;

import android.content.Context;
import android.os.ConditionVariable;

public final class ShieldManager {
    /** Opened once enabled has been decided. */
    public static final ConditionVariable lock = new ConditionVariable();
    public static volatile ShieldClient shield;
    public volatile Boolean enabled;
    public final Config config;

    public ShieldManager(Context context) {
        config = new Config(context);
    }

    public static final class Config {
        public final Context context;

        Config(Context context) {
            this.context = context;
        }
    }
}
