/*
 * Plain mutable holder of a media track's rate, size and MIME details.
 */
package app.core;

public final class TrackFormat {
    public float frameRate;
    public int bitrate;
    public int width;
    public int height;
    public String containerMimeType;
    public String sampleMimeType;
    public String codecs;
}
