/*
 * Empty class that adds nothing to Object.
 */
package app.core;

public class Definition {
}
