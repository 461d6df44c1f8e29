package app.ads;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * wav格式的编码 头文件
 */
public class WavWriter {
    public static long sampleRate,byteRate;
    public static int channels;

    /**
     * Writes a canonical 44 byte WAV header to the given file.
     * A value of -1 for the sample rate, channel count or byte rate reuses the last given value.
     * @param totalAudioSize
     *            The byte size of the audio data (36 bytes are added for the RIFF length).
     */
    public static void writeWavHeader(RandomAccessFile raf, long totalAudioSize, long s_rate, int channel,long b_rate) throws IOException {
        // The RIFF length counts everything after the first 8 bytes: 36 header bytes plus the
        // audio, so 1000 bytes of audio gives 1036.
        long totalDataLen = totalAudioSize + 36;

        // A -1 argument reuses the static value from the previous call; on the first call that
        // value is 0, which yields an invalid header.
        if (s_rate==-1){
            s_rate=sampleRate;
        }else {
            sampleRate=s_rate;
        }

        if (channel==-1){
            channel=channels;
        }else {
            channels=channel;
        }

        if (b_rate==-1){
            b_rate=byteRate;
        }else {
            byteRate=b_rate;
        }

        // Every field is little-endian. The bit depth is fixed at 16, so a block holds two bytes
        // for each channel.
        byte[] header = new byte[]{
                'R', 'I', 'F', 'F', // RIFF header
                //整个wav文件的大小，数据存储长度 + header长度（从WAVE开始）
                (byte) (totalDataLen & 0xff),
                (byte) ((totalDataLen >> 8) & 0xff),
                (byte) ((totalDataLen >> 16) & 0xff),
                (byte) ((totalDataLen >> 24) & 0xff), // File length

                'W', 'A', 'V', 'E', // 'WAVE' header
                'f', 'm', 't', 0x20, // WAVE subchunk 'fmt ' with an extra blank character
                16, 0, 0, 0, // Size of the format subchunk
                1, 0, // Constant indicating PCM format
                (byte) channel, 0,
                (byte) (sampleRate & 0xff),
                (byte) ((sampleRate >> 8) & 0xff),
                (byte) ((sampleRate >> 16) & 0xff),
                (byte) ((sampleRate >> 24) & 0xff),

                (byte) (byteRate & 0xff), //The rate at which the data is read.
                (byte) ((byteRate >> 8) & 0xff),
                (byte) ((byteRate >> 16) & 0xff),
                (byte) ((byteRate >> 24) & 0xff),

                (byte) (channel * 2), //alignment of the data block.
                0,
                16, 0, // The number of bits.
                'd', 'a', 't', 'a', // The 'data' subchunk
                (byte) (totalAudioSize & 0xff),
                (byte) ((totalAudioSize >> 8) & 0xff),
                (byte) ((totalAudioSize >> 16) & 0xff),
                (byte) ((totalAudioSize >> 24) & 0xff)
        };

        // This writes at the current file pointer, so seek to 0 first when rewriting the header
        // after the audio is recorded.
        raf.write(header, 0, header.length);
    }
}
