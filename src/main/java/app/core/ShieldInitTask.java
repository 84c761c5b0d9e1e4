/*
 * One-time initializer that decides whether the shield client is enabled and creates it if so.
 * owner.enabled is checked before and again inside ShieldManager.lock, so only the first run does
 * the work. A flag read that throws IllegalStateException, or a client that fails to build,
 * records false. lock.open is called once the result is stored.
 */
package app.core;

public final class ShieldInitTask implements Runnable {
    public final ShieldManager owner;

    public ShieldInitTask(ShieldManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.enabled != null) {
            return;
        }

        synchronized (ShieldManager.lock) {
            if (owner.enabled != null) {
                return;
            }

            boolean enabled = false;
            try {
                enabled = Flags.shieldEnabled.getValue().booleanValue();
            } catch (IllegalStateException e) {
                enabled = false;
            }
            if (enabled) {
                try {
                    ShieldManager.shield = new ShieldClient(owner.config.context, "ADSHIELD", null);
                } catch (Throwable th) {
                    enabled = false;
                }
            }
            
            owner.enabled = enabled;
            ShieldManager.lock.open();
        }
    }
}
