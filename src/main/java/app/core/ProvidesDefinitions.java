/*
 * Contract for objects that expose an array of Definition entries.
 */
package app.core;

public interface ProvidesDefinitions {
    Definition[] getDefinitions();
}
