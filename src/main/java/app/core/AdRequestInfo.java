/*
 * Requests are built by filling an AdRequestInfo.Builder and passing it to the constructor, which
 * takes a snapshot of its map.
 */
package app.core;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** An ad request: the extras bundle given for each mediation adapter class. */
public final class AdRequestInfo {

    public final Map<Class<?>, Bundle> networkExtras;

    public AdRequestInfo(Builder builder) {
        // Only the map is copied, so extras added to the builder afterwards don't reach this
        // request; the Bundle objects themselves are shared.
        networkExtras = new HashMap<>(builder.networkExtras);
    }

    public static final class Builder {
        final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            // A second bundle for the same adapter class replaces the first.
            networkExtras.put(adapter, extras);
            return this;
        }
    }
}
