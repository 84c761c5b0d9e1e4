/*
 * Fills a parameter map. Both the key and the returned text are resolved through StringDecryptor,
 * and Map.put overwrites an existing key.
 */
package app.core;

import java.util.Map;

public final class QueryParams {

    /**
     * Puts value under the key that keyId names and returns the text nextId names, so calls can
     * be nested to fill several parameters in one expression.
     */
    public static String put(long keyId, Map<String, String> params, String value, long nextId) {
        params.put(StringDecryptor.decodeString(keyId), value);
        return StringDecryptor.decodeString(nextId);
    }
}
