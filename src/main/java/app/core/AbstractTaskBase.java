/*
 * Abstract base that combines BinderStubBase with TaskContract; its constructor passes null upward
 * and INITIAL_STATE is 0.
 */
package app.core;

public abstract class AbstractTaskBase extends BinderStubBase implements TaskContract {
    
    
    protected AbstractTaskBase() {
        super(null);
    }

    public static final int INITIAL_STATE;

    
    static {
        INITIAL_STATE = 0;
    }
}
