/*
 * Turns an AudioTrack's playback head into a frame position that keeps growing. init resets the
 * tracking state for a track. getPosition then either projects frames from elapsed wall-clock time
 * while startTimeUs is set, or reads the 32-bit head position, adds a paused offset when
 * tracksPosition is on, and counts wraparounds. The two microsecond position methods throw.
 */
package app.core;

import android.media.AudioTrack;
import android.os.SystemClock;

public class AudioTimestampTracker {

    public long startTimeUs;
    public long durationUs;
    public long baseFrames;

    public AudioTrack audioTrack;
    public int sampleRate;
    public long lastHeadPosition;
    public long wrapCount;
    public long pausedOffset;
    public boolean tracksPosition;

    public void init(AudioTrack audioTrack, boolean tracksPosition) {
        this.audioTrack = audioTrack;
        this.tracksPosition = tracksPosition;
        // Marks that there is no start time, so getPosition reads the track instead of projecting
        // frames.
        startTimeUs = -9223372036854775807L;
        lastHeadPosition = 0;
        wrapCount = 0;
        pausedOffset = 0;
        // With a null track, sampleRate keeps whatever value it had before.
        if (audioTrack != null) {
            sampleRate = audioTrack.getSampleRate();
        }
    }

    public boolean isStuck() {
        return false;
    }

    public final long getPosition() {
        if (startTimeUs != -9223372036854775807L) {
            // Microseconds elapsed since startTimeUs
            long elapsedSinceStartOfQueue = SystemClock.elapsedRealtime() * 1000 - startTimeUs;
            // Frames played in that time at the sample rate
            long framesSinceStartOfQueue = (elapsedSinceStartOfQueue * sampleRate)
                    / 1000000L;
            
            // Example: 500000 us elapsed at 44100 Hz gives 22050 frames added to baseFrames, with
            // the sum capped at durationUs.
            return Math.min(durationUs, baseFrames + framesSinceStartOfQueue);
        }

        // Only reached while startTimeUs is unset, so audioTrack must be non-null here.
        int state = audioTrack.getPlayState();

        if (state == AudioTrack.PLAYSTATE_STOPPED) {
            // A stopped track returns 0 without touching lastHeadPosition or wrapCount.
            return 0;
        }

        // Read the head position as an unsigned 32-bit value
        long rawPlaybackHeadPosition = 0xFFFFFFFFL & audioTrack.getPlaybackHeadPosition();

        if (tracksPosition) {
            // While paused at a head position of 0, carry the last head position over as an offset.
            if (state == AudioTrack.PLAYSTATE_PAUSED && rawPlaybackHeadPosition == 0) {
                pausedOffset = lastHeadPosition;
            }
            rawPlaybackHeadPosition += pausedOffset;
        }

        if (lastHeadPosition > rawPlaybackHeadPosition) {
            // The value must have wrapped around.
            wrapCount++;
        }

        lastHeadPosition = rawPlaybackHeadPosition;

        // Each wrap adds 2^32 frames, so a raw 5 after one wrap gives 4294967301.
        return rawPlaybackHeadPosition + (wrapCount << 32);
    }

    public long getPositionUs() {
        throw new UnsupportedOperationException();
    }

    public long getPublishedPositionUs() {
        throw new UnsupportedOperationException();
    }
}
