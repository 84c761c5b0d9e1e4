/*
 * Has no members of its own, so instances differ only by identity.
 */
package app.core;

public class ConfigSource {
}
