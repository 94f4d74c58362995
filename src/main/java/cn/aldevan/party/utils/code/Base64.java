package cn.aldevan.party.utils.code;

/**
 * Base64 with the standard alphabet and no line breaks.
 */
public class Base64 {

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * Line breaks and other characters outside the alphabet are skipped. Throws
     * IllegalArgumentException when the text is not Base64.
     */
    public static byte[] decode(String data) {
        if (data == null) {
            return null;
        }
        return java.util.Base64.getMimeDecoder().decode(data.trim());
    }
}
