/*
 * Empty class that declares no fields or methods beyond Object's.
 */
package app.core;

public class CacheFormat {
}
