/*
 * Walks the reply with kXML2's pull events and forwards three kinds of event to the
 * XmlParserState. Each start tag goes with a list of its attributes, text goes unless it is
 * whitespace only, and each end tag goes by name. The state decides what every element means. The
 * loop ends at the end of the document.
 */
import java.io.InputStream;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a reply with kXML2 and passes its elements and text to an XmlParserState.
 */
public final class XmlParser {

    private XmlParserState state;

    public XmlParser(XmlParserState state) {
        this.state = state;
    }

    public final void parse(InputStream input) throws Exception {
        KXmlParser parser = new KXmlParser();
        // A null encoding lets kXML2 take the encoding from the stream itself.
        parser.setInput(input, null);
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                // A new Vector for each element, so the state may keep the list it is given.
                Vector attributes = new Vector();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    attributes.addElement(new XmlAttribute(parser.getAttributeName(i), parser.getAttributeValue(i)));
                }
                state.startElement(parser.getName(), attributes);
            } else if (event == XmlPullParser.TEXT && !parser.isWhitespace()) {
                state.setValue(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                state.endElement(parser.getName());
            }
        }
    }
}
