/*
 * Declares no members, so it serves only as a type or as a base for subclasses.
 */
package app.core;

public class WebViewHolder {
}
