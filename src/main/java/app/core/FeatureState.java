package app.core;

/**
 * Three-state feature flag whose constants carry the explicit numbers 0, 1 and 2.
 */
public enum FeatureState implements NumberedEnum {


    UNKNOWN(0),


    ENABLED(1),


    DISABLED(2);


    public final int number;


    FeatureState(int number) {
        this.number = number;
    }

    @Override
    public final String toString() {
        // Builds text such as number=1 name=ENABLED, wrapped with the class name and the identity
        // hash in hex.
        String classname = FeatureState.class.getName();
        String hexcode = Integer.toHexString(System.identityHashCode(this));
        int num = number;
        return "<" + classname + '@' + hexcode + " number=" + num + " name=" + name() + '>';
    }
}
