/*
 * Shared static list for pooling RecyclableMessage objects; 50 is only the starting capacity, not
 * a limit.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class HandlerWrapper {
    public static final List<RecyclableMessage> messagePool = new ArrayList<>(50);
}
