package app.core;

public final class FrameHeader {

    public String mode;

    public int frameSize;

    public int version;

    public int channels;
    public int sampleRate;

    public int bitrate;
    public int padding;

    /**
     * Decodes a 32-bit MPEG audio frame header. It returns false before any field is written when
     * the header has invalid or reserved values.
     */
    public final boolean parse(int headerValue) {
        boolean valid = FrameHeaderUtil.isValidHeader(headerValue);
        if (!valid) {
            return false;
        }

        // Version 1 and layer 0 are reserved. Bitrate indexes 0 and 15 and sample rate index 3 are
        // rejected below.
        int version = (headerValue >>> 19) & 0x3;
        if (version == 1) return false;
        int layer = (headerValue >>> 17) & 0x3;
        if (layer == 0) {
            return false;
        }

        int bitrateIndex = ((headerValue >>> 12) & 0xF);
        if ((bitrateIndex == 0) || (bitrateIndex == 0xF)) {
            return false;
        }

        int samplingRate = ((headerValue >>> 10) & 0x3);
        if (samplingRate == 3) {
            return false;
        }



        this.version = version;
        this.mode = FrameHeaderUtil.MIME_TYPES[3 - layer];

        // Version 2 halves the table rate and version 0 quarters it. Example: an entry of 44100
        // becomes 22050 or 11025.
        sampleRate = FrameHeaderUtil.SAMPLE_RATES[samplingRate];
        if (version == 2)
            sampleRate /= 2;
        else if (version == 0)
            sampleRate /= 4;

        int padding_bit = (headerValue >>> 9) & 0x0001;
        // This field holds samples per frame, not the padding bit.
        padding = FrameHeaderUtil.samplesPerFrame(version, layer);

        if (layer == 3) {
            bitrate = (version == 3) ? FrameHeaderUtil.LAYER1_BITRATES_V1[bitrateIndex - 1]
                    : FrameHeaderUtil.LAYER1_BITRATES_V2[bitrateIndex - 1];
            int padding_bytes = (bitrate * 12 / sampleRate + padding_bit) * 4; // in bytes
            frameSize = padding_bytes;
        } else {
            bitrate =
                    (version == 3)
                            ? ((layer == 2) ? FrameHeaderUtil.LAYER2_BITRATES_V1[bitrateIndex - 1]
                                    : FrameHeaderUtil.LAYER3_BITRATES_V1[bitrateIndex - 1])
                            : FrameHeaderUtil.LAYER23_BITRATES_V2[bitrateIndex - 1];

            // The factor is 72 for version 2 or 0 with layer III, and 144 otherwise. Example: 144
            // * 128000 / 44100 = 417, plus padding.
            int size = (((version != 3) && (layer == 1)) ? 72 : 144) * bitrate / sampleRate;
            frameSize = size + padding_bit;
        }

        channels = ((headerValue >> 6) & 3) == 3 ? 1 : 2; // 3 = 1 channel. other = 2 channels

        return true;
    }
}
