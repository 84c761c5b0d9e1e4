/*
 * Anything that accepts a named event together with a map of parameters.
 */
package app.core;

import java.util.Map;

public interface EventTarget {
    void dispatchEvent(String name, Map<String, ?> params);
}
