/*
 * Runnable that sends an onMetadataEvent describing the current video format to the web view held
 * by the owner's listener. It only sends when the metadataEvents flag is on, the view is still
 * referenced and a format is present. The values go into the map as strings.
 */
package app.core;

import java.util.HashMap;
import java.util.Objects;

public final class MetadataEventTask implements Runnable {

    public final PlayerEventOwner owner;
    public final TrackFormat format;

    public final FormatCallback callback;


    public MetadataEventTask(PlayerEventOwner owner, TrackFormat format, FormatCallback callback) {
        this.owner = owner;
        this.format = format;
        this.callback = callback;
    }


    @Override
    public final void run() {
        PlayerEventOwner owner = this.owner;
        TrackFormat format = this.format;
        
        Objects.requireNonNull(owner);

        // The listener is cast to VideoHost. An empty view reference gives a null target, and then
        // no event is sent.
        EventTarget target = ((EventWebView) ((VideoHost) owner.listener).viewRef.get());
        Flag<Boolean> flag = Flags.metadataEvents;

        if ((ConfigRegistry.instance.flagReader.read(flag).booleanValue() && (target != null) && (format != null))) {
            HashMap map = new HashMap<>();

            map.put("frameRate", String.valueOf(format.frameRate));
            map.put("bitRate", String.valueOf(format.bitrate));

            // Resolution is written as width x height, for example 1280x720.
            StringBuilder stringBuilder = new StringBuilder(23);
            stringBuilder.append(format.width);
            stringBuilder.append("x");
            stringBuilder.append(format.height);

            map.put("resolution", stringBuilder.toString());
            map.put("videoMime", format.containerMimeType);
            map.put("videoSampleMime", format.sampleMimeType);

            // The mime and codec values are put as they are and may be null.
            map.put("videoCodec", format.codecs);
            target.dispatchEvent("onMetadataEvent", map);
        }
    }
}
