/*
 * Feeds 32-bit MPEG audio frame headers to FrameHeader.parse and checks the values it derives,
 * then checks that headers with invalid or reserved fields return false.
 */
package app.core;

import static org.junit.Assert.*;

import org.junit.Test;

public class FrameHeaderTest {
    @Test
    public void mpeg1Layer3At128kbit44kHz() {
        FrameHeader h = new FrameHeader();
        assertTrue(h.parse(0xFFFB9000));
        // 417 is 144 × 128000 / 44100 = 417.96, truncated. 0xFFFB9200 differs only in the padding
        // bit, which adds one byte; parsing it on the same instance shows that parse overwrites
        // the earlier size.
        assertEquals(417, h.frameSize);
        assertEquals("audio/mpeg", h.mimeType);
        assertEquals(1152, h.samplesPerFrame);
        assertTrue(h.parse(0xFFFB9200));
        assertEquals(418, h.frameSize);
    }

    @Test
    public void reservedValuesRefused() {
        // bad sync, version 1, layer 0, bitrate index 0 and 15, sample rate index 3
        for (int header : new int[] {0xFFDB9000, 0xFFEB9000, 0xFFF99000, 0xFFFB0000, 0xFFFBF000, 0xFFFB9C00}) {
            assertFalse(Integer.toHexString(header), new FrameHeader().parse(header));
        }
    }
}
