/*
 * Converts between bytes and standard Base64 text (the + and / alphabet with = padding), using two
 * lookup tables filled once in the static block. encode walks the input in 3-byte groups, turning
 * each into four characters, then pads a final remainder of one or two bytes. decode first
 * squeezes whitespace out of the string's character array, then decodes 4-character groups, and
 * accepts padding only in the last group. decode returns null for malformed input rather than
 * throwing.
 */
package cn.welleno.sdk.multisdk.crypto;

public final class Base64Codec {
    private static final int DECODE_TABLE_SIZE = 128;
    private static final int ENCODE_TABLE_SIZE = 64;
    private static final int EIGHTBIT = 8;
    private static final int SIXTEENBIT = 16;
    private static final int TWENTYFOURBITGROUP = 24;
    private static final int FOURBYTE = 4;
    /**
     * Mask for the top bit of a byte. As an int it is 0xFFFFFF80, so (b & SIGN) == 0 holds only
     * for non-negative bytes.
     */
    private static final int SIGN = -128;
    private static final char PAD = '=';
    private static final boolean DEBUG = false;
    /**
     * Maps a 7-bit ASCII code to its 6-bit value, or to -1 for characters outside the alphabet,
     * including '='.
     */
    private static final byte[] DECODE_TABLE;
    private static final char[] ENCODE_TABLE;

static {
        int i;
        DECODE_TABLE = new byte[DECODE_TABLE_SIZE];
        ENCODE_TABLE = new char[ENCODE_TABLE_SIZE];
        // Marks every entry invalid first, so only the alphabet entries set below decode.
        for (i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }
        // ASCII 'A'..'Z' take 0..25, 'a'..'z' take 26..51 and '0'..'9' take 52..61, with '+' at 62
        // and '/' at 63. ENCODE_TABLE below is the exact inverse.
        for (i = 65; i <= 90; i++) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }
        for (i = 97; i <= 122; i++) {
            DECODE_TABLE[i] = (byte) ((i - 97) + 26);
        }
        for (i = 48; i <= 57; i++) {
            DECODE_TABLE[i] = (byte) ((i - 48) + 52);
        }
        DECODE_TABLE[43] = (byte) 62;
        DECODE_TABLE[47] = (byte) 63;
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) (i + 65);
        }
        for (i = 26; i <= 51; i++) {
            ENCODE_TABLE[i] = (char) ((i - 26) + 97);
        }
        for (i = 52; i <= 61; i++) {
            ENCODE_TABLE[i] = (char) ((i - 52) + 48);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Compacts the array in place by shifting non-whitespace characters left, and returns how many
     * remain. Entries past that count keep stale data, so callers must read only up to the
     * returned length. Null gives 0.
     */
    private static int removeWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }
        int i = 0;
        int length = chars.length;
        for (int i2 = 0; i2 < length; i2++) {
            if (!(chars[i2] == ' ' || chars[i2] == '\r' || chars[i2] == '\n' || chars[i2] == '\t')) {
                chars[i] = chars[i2];
                i++;
            }
        }
        return i;
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // Works in bits. For 4 bytes, dataBit is 32, which gives one full 24-bit group and a
        // remainder of 8, so the output holds 2 groups of four, 8 characters.
        int dataBit = data.length * EIGHTBIT;
        if (dataBit == 0) {
            return "";
        }
        int fewerBits = dataBit % TWENTYFOURBITGROUP;
        int groups = dataBit / TWENTYFOURBITGROUP;
        char[] out = new char[(fewerBits != 0 ? groups + 1 : groups) * FOURBYTE];
        int dataIndex = 0;
        int outIndex = 0;
        for (int group = 0; group < groups; group++) {
            byte b0 = data[dataIndex++];
            byte b1 = data[dataIndex++];
            byte b2 = data[dataIndex++];
            byte low1 = (byte) (b1 & 15);
            byte low0 = (byte) (b0 & 3);
            // shift negative bytes without carrying the sign bits into the index
            byte high0 = (b0 & SIGN) == 0 ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 192);
            // Example for b1 = (byte) 0xF0: b1 >> 4 sign-extends to -1, and XOR with 240 leaves 15
            // in the low byte, the same result as an unsigned shift. 192 and 252 do the same job
            // for the shifts of 2 and 6.
            byte high1 = (b1 & SIGN) == 0 ? (byte) (b1 >> 4) : (byte) ((b1 >> 4) ^ 240);
            byte high2 = (b2 & SIGN) == 0 ? (byte) (b2 >> 6) : (byte) ((b2 >> 6) ^ 252);
            // The four 6-bit indices are b0's top six bits, b0's low two bits joined with b1's top
            // four, b1's low four joined with b2's top two, and b2's low six. For "Man" (0x4D 0x61
            // 0x6E) they are 19, 22, 5 and 46, which gives "TWFu".
            out[outIndex++] = ENCODE_TABLE[high0];
            out[outIndex++] = ENCODE_TABLE[high1 | (low0 << 4)];
            out[outIndex++] = ENCODE_TABLE[high2 | (low1 << 2)];
            out[outIndex++] = ENCODE_TABLE[b2 & 63];
        }
        // One leftover byte gives two characters and two pads: 'M' gives 19 and 1 << 4 = 16, so
        // the result is "TQ==".
        if (fewerBits == EIGHTBIT) {
            byte b0 = data[dataIndex];
            byte low0 = (byte) (b0 & 3);
            byte high0 = (b0 & SIGN) == 0 ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 192);
            out[outIndex++] = ENCODE_TABLE[high0];
            out[outIndex++] = ENCODE_TABLE[low0 << 4];
            out[outIndex++] = PAD;
            out[outIndex] = PAD;
        } else if (fewerBits == SIXTEENBIT) {
            // Two leftover bytes give three characters and one pad: "Ma" gives 19, 22 and 1 << 2 =
            // 4, so the result is "TWE=".
            byte b0 = data[dataIndex];
            byte b1 = data[dataIndex + 1];
            byte low1 = (byte) (b1 & 15);
            byte low0 = (byte) (b0 & 3);
            byte high0 = (b0 & SIGN) == 0 ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 192);
            byte high1 = (b1 & SIGN) == 0 ? (byte) (b1 >> 4) : (byte) ((b1 >> 4) ^ 240);
            out[outIndex++] = ENCODE_TABLE[high0];
            out[outIndex++] = ENCODE_TABLE[high1 | (low0 << 4)];
            out[outIndex++] = ENCODE_TABLE[low1 << 2];
            out[outIndex] = PAD;
        }
        return new String(out);
    }

    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    private static boolean isBase64Char(char c) {
        // The bound check comes first, so a char of 128 or more never indexes past the table.
        return c < DECODE_TABLE_SIZE && DECODE_TABLE[c] != (byte) -1;
    }

    private static boolean isPad(char c) {
        return c == PAD;
    }

    /**
     * Returns null for null input, for a whitespace-free length not divisible by four, or for any
     * character outside the alphabet. An empty or all-whitespace string gives an empty array.
     */
    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }
        char[] chars = s.toCharArray();
        int len = removeWhitespace(chars);
        if (len % FOURBYTE != 0) {
            return null;
        }
        int dataLen = len / FOURBYTE;
        if (dataLen == 0) {
            return new byte[0];
        }
        // Sized for an unpadded last group. Padded endings are copied into a shorter array below.
        byte[] out = new byte[(dataLen * 3)];
        int charIndex = 0;
        int group = 0;
        int outIndex = 0;
        // Every group except the last must be four alphabet characters, so a '=' here makes the
        // result null.
        for (; group < dataLen - 1; group++) {
            char c1 = chars[charIndex++];
            if (!isBase64Char(c1)) {
                return null;
            }
            char c2 = chars[charIndex++];
            if (!isBase64Char(c2)) {
                return null;
            }
            char c3 = chars[charIndex++];
            if (!isBase64Char(c3)) {
                return null;
            }
            char c4 = chars[charIndex++];
            if (!isBase64Char(c4)) {
                return null;
            }
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];
            // Reassembles the 24 bits: "TWFu" decodes to 19, 22, 5 and 46, which yield 0x4D 0x61
            // 0x6E. Values are 0..63, so >> needs no masking, and the byte casts drop bits shifted
            // above eight.
            out[outIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            out[outIndex++] = (byte) (((b2 & 15) << 4) | ((b3 >> 2) & 15));
            out[outIndex++] = (byte) ((b3 << 6) | b4);
        }
        // the last quantum may end with one or two pad characters
        char c1 = chars[charIndex++];
        if (!isBase64Char(c1)) {
            return null;
        }
        char c2 = chars[charIndex++];
        if (!isBase64Char(c2)) {
            return null;
        }
        byte b1 = DECODE_TABLE[c1];
        byte b2 = DECODE_TABLE[c2];
        char c3 = chars[charIndex++];
        char c4 = chars[charIndex];
        // With no padding, all three bytes are written and the whole buffer is returned.
        if (isBase64Char(c3) && isBase64Char(c4)) {
            byte b3 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];
            out[outIndex] = (byte) ((b1 << 2) | (b2 >> 4));
            out[outIndex + 1] = (byte) (((b2 & 15) << 4) | ((b3 >> 2) & 15));
            out[outIndex + 2] = (byte) ((b3 << 6) | b4);
            return out;
        }
        if (isPad(c3) && isPad(c4)) {
            // With "==", only the top two bits of the second value are data, so nonzero low four
            // bits make the result null. For "TQ==", the values are 19 and 16; 16 & 15 is 0, which
            // produces the single byte 77.
            if ((b2 & 15) != 0) {
                return null;
            }
            // After the loop, group equals dataLen - 1, so group * 3 also equals outIndex, the
            // number of bytes already decoded.
            byte[] tmp = new byte[group * 3 + 1];
            System.arraycopy(out, 0, tmp, 0, group * 3);
            tmp[outIndex] = (byte) ((b1 << 2) | (b2 >> 4));
            return tmp;
        }
        if (!isPad(c3) && isPad(c4)) {
            byte b3 = DECODE_TABLE[c3];
            // With one pad, the low two bits of the third value must be zero, as the encoder
            // leaves them.
            if ((b3 & 3) != 0) {
                return null;
            }
            byte[] tmp = new byte[group * 3 + 2];
            System.arraycopy(out, 0, tmp, 0, group * 3);
            tmp[outIndex] = (byte) ((b1 << 2) | (b2 >> 4));
            tmp[outIndex + 1] = (byte) (((b2 & 15) << 4) | ((b3 >> 2) & 15));
            return tmp;
        }
        // Anything else, such as '=' followed by a data character, is rejected.
        return null;
    }
}
