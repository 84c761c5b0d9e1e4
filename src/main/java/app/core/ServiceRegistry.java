/*
 * Process-wide singleton that exposes the Play services default Clock for timing.
 */
package app.core;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

public final class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();
    public final Clock clock = DefaultClock.getInstance();
}
