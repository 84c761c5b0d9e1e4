/*
 * Static lookup tables and two checks for MPEG audio frame headers, indexed by the header's fields
 * as each member's comment describes.
 */
package app.core;

/** MPEG audio frame header tables (ISO/IEC 11172-3, ISO/IEC 13818-3). Bitrates in bit/s, from index 1. */
public final class FrameHeaderUtil {
    /** Indexed by 3 - layer field: Layer I, II, III. */
    public static final String[] MIME_TYPES = {"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};
    /**
     * MPEG-1 rates, indexed by the header's two-bit sample-rate field, 0 to 2.
     */
    public static final int[] SAMPLE_RATES = {44100, 48000, 32000};
    public static final int[] LAYER1_BITRATES_V1 = {32000, 64000, 96000, 128000, 160000, 192000, 224000,
            256000, 288000, 320000, 352000, 384000, 416000, 448000};
    public static final int[] LAYER1_BITRATES_V2 = {32000, 48000, 56000, 64000, 80000, 96000, 112000,
            128000, 144000, 160000, 176000, 192000, 224000, 256000};
    public static final int[] LAYER2_BITRATES_V1 = {32000, 48000, 56000, 64000, 80000, 96000, 112000,
            128000, 160000, 192000, 224000, 256000, 320000, 384000};
    /**
     * Bitrate field b reads entry b - 1; for example, MPEG-1 Layer III field 9 gives 128000.
     */
    public static final int[] LAYER3_BITRATES_V1 = {32000, 40000, 48000, 56000, 64000, 80000, 96000,
            112000, 128000, 160000, 192000, 224000, 256000, 320000};
    /**
     * In MPEG-2 one table serves both Layer II and Layer III, unlike MPEG-1, where they differ.
     */
    public static final int[] LAYER23_BITRATES_V2 = {8000, 16000, 24000, 32000, 40000, 48000, 56000,
            64000, 80000, 96000, 112000, 128000, 144000, 160000};

    /** True when the header starts with the 11-bit frame sync word. */
    public static boolean isValidHeader(int header) {
        // The mask keeps the top 11 bits: 0xFFFB9064 passes, while 0xFF000000 fails because its
        // next three bits are zero.
        return (header & 0xFFE00000) == 0xFFE00000;
    }

    /** Version field 3 is MPEG-1; layer field 3 is Layer I, 2 Layer II, 1 Layer III. */
    public static int samplesPerFrame(int version, int layer) {
        if (layer == 3) {
            return 384;
        }
        // For example, MPEG-1 Layer III (3, 1) gives 1152, MPEG-2 Layer III (2, 1) gives 576, and
        // Layer II gives 1152 for any version.
        return (layer == 2 || version == 3) ? 1152 : 576;
    }
}
