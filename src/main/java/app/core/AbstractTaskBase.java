package app.core;

public abstract class AbstractTaskBase extends BinderStubBase implements TaskContract {
    
    
    protected AbstractTaskBase() {
        // Passes null to the BinderStubBase constructor.
        super(null);
    }

    public static final int INITIAL_STATE = 0;
}
