/*
 * Wrapper around an Android Message that returns itself to HandlerWrapper's shared pool after
 * sending. recycle clears the message and, while holding the pool's lock, adds the wrapper only if
 * the pool holds fewer than 50.
 */
package app.core;

import android.os.Message;

import java.util.List;
import java.util.Objects;

public final class RecyclableMessage {
    public Message message;


    public final void recycle() {
        message = null;

        synchronized (HandlerWrapper.messagePool) {
            List<RecyclableMessage> pool = HandlerWrapper.messagePool;
            if ((pool.size() < 50)) {
                pool.add(this);
            }
        }
    }

    public RecyclableMessage() {}

    public RecyclableMessage(MessagePoolAccess access) {}

    public final void send() {
        Message message = this.message;
        // A message must be set first, so calling send after recycle throws NullPointerException.
        Objects.requireNonNull(message);

        message.sendToTarget();
        recycle();
    }
}
