import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * String helpers for drawing and for XML.
 */
public final class TextUtil {

    /**
     * Cuts the text and ends it with "..." so that it is narrower than width.
     */
    public static String truncateToWidth(String text, int width, Font font) {
        if (font.stringWidth(text) <= width) {
            return text;
        }
        int end = text.length();
        while (end > 0 && font.stringWidth(text.substring(0, end) + "...") > width) {
            end--;
        }
        return text.substring(0, end) + "...";
    }

    public static String escapeXml(String text) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&') {
                result.append("&amp;");
            } else if (c == '<') {
                result.append("&lt;");
            } else if (c == '>') {
                result.append("&gt;");
            } else if (c == '"') {
                result.append("&quot;");
            } else if (c == '\'') {
                result.append("&apos;");
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Returns the value of the named XmlAttribute, or null when there is none.
     */
    public static String findAttribute(Vector attributes, String name) {
        for (int i = 0; i < attributes.size(); i++) {
            XmlAttribute attribute = (XmlAttribute) attributes.elementAt(i);
            if (attribute.getName().equals(name)) {
                return attribute.getValue();
            }
        }
        return null;
    }
}
