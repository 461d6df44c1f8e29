/*
 * Static, stateless helpers that turn 16-bit PCM samples into bytes and compute a level value from
 * a block of samples.
 */
package app.ads;

public class AudioUtil {

    // 从Short转为Byte
    public static int shortsToBytes(short[] shorts, byte[] bytes) {
        // Writes each sample low byte first (little-endian); for example, 0x1234 becomes 0x34,
        // 0x12. bytes must hold at least twice as many entries as shorts, and the return value is
        // the number of bytes written.
        int shortLen = shorts.length;

        for (int i = 0; i < shortLen; i++) {
            bytes[i * 2]  = (byte)(shorts[i] & 0x00FF);
            bytes[i * 2 + 1]  = (byte)((shorts[i] >> 8) & 0x00FF);
        }

        return shortLen * 2;
    }

    public static float rootMeanSquare(short[] shorts) {
        double sum = 0;
        for (int i = 0; i < shorts.length; i++) {
            // Adds up absolute sample values, divides by the count and takes the square root; for
            // example, {3, -5} gives sqrt(8 / 2) = 2. An empty array gives 0.0 / 0, which is NaN.
            sum += Math.abs(shorts[i]);
        }
        return (float)Math.sqrt(sum / shorts.length);
    }

}
