/*
 * Decodes a 32-bit audio frame header into mime type, version, sample rate, bitrate, samples per
 * frame, frame size and channel count. parse first checks the header through FrameHeaderUtil and
 * rejects reserved field values. It then reads values from FrameHeaderUtil tables. Fields are only
 * written after every check has passed.
 */
package app.core;

public final class FrameHeader {

    public String mimeType;

    public int frameSize;

    public int version;

    public int channels;
    public int sampleRate;

    public int bitrate;
    public int samplesPerFrame;

    public final boolean parse(int headerValue) {
        boolean valid = FrameHeaderUtil.isValidHeader(headerValue);
        if (!valid) {
            return false;
        }

        int version = (headerValue >>> 19) & 0x3;
        // Version bits 3, 2 and 0 are accepted, and 1 is rejected.
        if (version == 1) return false;
        int layer = (headerValue >>> 17) & 0x3;
        if (layer == 0) {
            return false;
        }

        int bitrateIndex = ((headerValue >>> 12) & 0xF);
        if ((bitrateIndex == 0) || (bitrateIndex == 0xF)) {
            return false;
        }

        int sampleRateIndex = ((headerValue >>> 10) & 0x3);
        if (sampleRateIndex == 3) {
            return false;
        }



        this.version = version;
        // Layer bits 3, 2 and 1 map to table indexes 0, 1 and 2.
        this.mimeType = FrameHeaderUtil.MIME_TYPES[3 - layer];

        sampleRate = FrameHeaderUtil.SAMPLE_RATES[sampleRateIndex];
        // Version 3 keeps the table rate, version 2 halves it and version 0 quarters it, so a
        // table rate of 44100 becomes 22050 or 11025.
        if (version == 2)
            sampleRate /= 2;
        else if (version == 0)
            sampleRate /= 4;

        int paddingBit = (headerValue >>> 9) & 0x0001;
        samplesPerFrame = FrameHeaderUtil.samplesPerFrame(version, layer);

        if (layer == 3) {
            // Indexes 0 and 15 were rejected above, so bitrateIndex - 1 stays within 0..13.
            bitrate = (version == 3) ? FrameHeaderUtil.LAYER1_BITRATES_V1[bitrateIndex - 1]
                    : FrameHeaderUtil.LAYER1_BITRATES_V2[bitrateIndex - 1];
            // Layer value 3 is sized in 4-byte units: 32000 bit/s at 32000 Hz gives (12 + padding)
            // * 4, which is 48 or 52 bytes.
            frameSize = (bitrate * 12 / sampleRate + paddingBit) * 4; // in bytes
        } else {
            bitrate =
                    (version == 3)
                            ? ((layer == 2) ? FrameHeaderUtil.LAYER2_BITRATES_V1[bitrateIndex - 1]
                                    : FrameHeaderUtil.LAYER3_BITRATES_V1[bitrateIndex - 1])
                            : FrameHeaderUtil.LAYER23_BITRATES_V2[bitrateIndex - 1];

            // The factor is 72 only when the version is not 3 and the layer is 1, and 144
            // otherwise. For example, 128000 bit/s at 44100 Hz gives 417 bytes plus padding.
            int size = (((version != 3) && (layer == 1)) ? 72 : 144) * bitrate / sampleRate;
            frameSize = size + paddingBit;
        }

        // Channel mode bits equal to 3 mean one channel; every other value means two.
        channels = ((headerValue >> 6) & 3) == 3 ? 1 : 2; // 3 = 1 channel. other = 2 channels

        return true;
    }
}
