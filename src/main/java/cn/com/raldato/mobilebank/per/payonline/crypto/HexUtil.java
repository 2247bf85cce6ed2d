/*
 * Hex conversion with no null or empty checks; Character.digit parses upper- and lowercase digits
 * alike.
 */
package cn.com.raldato.mobilebank.per.payonline.crypto;

public class HexUtil
{
    public static byte[] hexToBytes(String hex)
    {
        return hexToBytes(hex.toCharArray());
    }

    /**
     * An odd trailing character is ignored, e.g. abc gives the single byte 0xAB.
     */
    public static byte[] hexToBytes(char[] hex)
    {
        int length = hex.length / 2;
        byte[] raw = new byte[length];
        for (int i = 0; i < length; i++)
        {
            int high = Character.digit(hex[i * 2], 16);
            int low = Character.digit(hex[i * 2 + 1], 16);
            // Combines the two nibbles and moves values above 127 into byte range, e.g. ff gives
            // 255 and then -1.
            int value = (high << 4) | low;
            if (value > 127)
                value -= 256;
            raw[i] = (byte) value;
        }
        return raw;
    }

    private static final char[] HEX_CHAR_TABLE =
    {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Lowercase hex, two characters per byte taken from the table; an empty array gives an empty
     * string and null throws NullPointerException.
     */
    public static String bytesToHex(byte[] raw)
    {
        StringBuilder hex = new StringBuilder(2 * raw.length);
        for (byte b : raw)
        {
            int v = b & 0xFF;
            hex.append(HEX_CHAR_TABLE[v >> 4]).append(HEX_CHAR_TABLE[v & 0xF]);
        }
        return hex.toString();
    }

}
