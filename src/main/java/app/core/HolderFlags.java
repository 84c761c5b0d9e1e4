/*
 * Declares nothing, so instances differ only by identity.
 */
package app.core;

public class HolderFlags {
}
