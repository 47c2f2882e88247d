package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.common.BitSource;
import com.google.zxing.common.CharacterSetECI;
import com.google.zxing.common.StringUtils;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

/**
 * Decodes the segments of a QR symbol's data bit stream, each into the result text. A segment
 * that runs past the data or holds an invalid value is a format error.
 */
public final class ModeDecoder {
    public static final char[] ALPHANUMERIC_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".toCharArray();

    /** Three digits per 10 bits; a trailing pair takes 7 bits and a single digit 4. */
    public static void decodeNumeric(BitSource bits, StringBuilder result, int count) throws FormatException {
        while (count > 0) {
            int digits = Math.min(count, 3);
            int width = digits == 3 ? 10 : digits == 2 ? 7 : 4;
            int value = readBits(bits, width);
            if (value >= (digits == 3 ? 1000 : digits == 2 ? 100 : 10)) {
                throw FormatException.getInstance();
            }
            String text = Integer.toString(value);
            for (int i = text.length(); i < digits; i++) {
                result.append('0');
            }
            result.append(text);
            count -= digits;
        }
    }

    /**
     * Two characters per 11 bits (45 × first + second), a trailing one in 6 bits. Under FNC1, "%%"
     * stands for "%" and a lone "%" for the group separator (0x1D).
     */
    public static void decodeAlphanumeric(BitSource bits, StringBuilder result, int count, boolean fc1InEffect)
            throws FormatException {
        int start = result.length();
        while (count > 1) {
            int value = readBits(bits, 11);
            result.append(alphanumeric(value / 45)).append(alphanumeric(value % 45));
            count -= 2;
        }
        if (count == 1) {
            result.append(alphanumeric(readBits(bits, 6)));
        }
        if (fc1InEffect) {
            for (int i = start; i < result.length(); i++) {
                if (result.charAt(i) == '%') {
                    if (i < result.length() - 1 && result.charAt(i + 1) == '%') {
                        result.deleteCharAt(i + 1);
                    } else {
                        result.setCharAt(i, (char) 0x1D);
                    }
                }
            }
        }
    }

    /**
     * count bytes of 8 bits, decoded in the ECI charset when one was given, else in the charset
     * the bytes and hints suggest. The raw bytes are kept as a byte segment.
     */
    public static void decodeByte(BitSource bits, StringBuilder result, int count, CharacterSetECI eci,
            Collection<byte[]> byteSegments, Map<DecodeHintType, ?> hints) throws FormatException {
        if (8 * count > bits.available()) {
            throw FormatException.getInstance();
        }
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = (byte) bits.readBits(8);
        }
        Charset charset = eci != null ? eci.getCharset() : StringUtils.guessCharset(bytes, hints);
        result.append(new String(bytes, charset));
        byteSegments.add(bytes);
    }

    /** Shift JIS double bytes in 13 bits each: 0xC0 × (high - base) + low, from base 0x8140 or 0xC140. */
    public static void decodeKanji(BitSource bits, StringBuilder result, int count) throws FormatException {
        result.append(doubleBytes(bits, count, 0xC0, 0x1F00, 0x8140, 0xC140, StringUtils.SHIFT_JIS_CHARSET));
    }

    /** GB2312 double bytes in 13 bits each: 0x60 × (high - base) + low, from base 0xA1A1 or 0xA6A1. */
    public static void decodeHanzi(BitSource bits, StringBuilder result, int count) throws FormatException {
        result.append(doubleBytes(bits, count, 0x60, 0x0A00, 0xA1A1, 0xA6A1, StringUtils.GB2312_CHARSET));
    }

    public static String doubleBytes(BitSource bits, int count, int rowSize, int split, int lowBase, int highBase,
            Charset charset) throws FormatException {
        if (count * 13 > bits.available()) {
            throw FormatException.getInstance();
        }
        byte[] bytes = new byte[2 * count];
        for (int i = 0; i < count; i++) {
            int value = bits.readBits(13);
            int assembled = ((value / rowSize) << 8) | (value % rowSize);
            assembled += assembled < split ? lowBase : highBase;
            bytes[2 * i] = (byte) (assembled >> 8);
            bytes[2 * i + 1] = (byte) assembled;
        }
        return new String(bytes, charset);
    }

    public static int readBits(BitSource bits, int width) throws FormatException {
        if (bits.available() < width) {
            throw FormatException.getInstance();
        }
        return bits.readBits(width);
    }

    public static char alphanumeric(int value) throws FormatException {
        if (value >= ALPHANUMERIC_CHARS.length) {
            throw FormatException.getInstance();
        }
        return ALPHANUMERIC_CHARS[value];
    }
}
