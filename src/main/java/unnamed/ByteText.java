/*
 * Turns bytes into lower-case hexadecimal text.
 */
package unnamed;

public final class ByteText {
    /** Lower-case hex, two digits a byte. */
    public static String describe(byte[] bytes) {
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift drops sign extension, so byte -1 prints as ff, high digit
            // first.
            text.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return text.toString();
    }
}
