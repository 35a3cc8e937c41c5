/*
 * Percent-encodes the UTF-8 bytes of a string. Only ASCII letters, digits and - _ . ~ are kept,
 * and every other byte becomes %XX in upper-case hex, so a space becomes "%20".
 */
import java.io.UnsupportedEncodingException;

/**
 * Percent-encodes a string for use as one URL path segment or query value.
 */
public final class UrlEncoder {

    private static final String HEX = "0123456789ABCDEF";

    public static String encode(String text) {
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform's default encoding if UTF-8 is not supported.
            bytes = text.getBytes();
        }
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // The mask maps each byte into 0..255, so bytes above 127 index HEX correctly. For
            // example "é" encodes to C3 A9 and becomes "%C3%A9".
            int b = bytes[i] & 0xff;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                    || b == '-' || b == '_' || b == '.' || b == '~') {
                result.append((char) b);
            } else {
                result.append('%').append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 15));
            }
        }
        return result.toString();
    }
}
