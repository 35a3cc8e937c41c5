/*
 * Tests the request layer away from the menus. Building a RequestUrlBuilder fills a named URL
 * template, and the URL that reaches HttpRequestManager is checked. XmlParserState's parser is fed
 * literal XML replies, and its ok flag, mediaList, contentItems and contacts are inspected.
 * TextWrapper is checked against a given width and height. Each test first brings up the emulator
 * and the program through Harness.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/**
 * The rules the requests rest on: filling the URL templates, reading the XML replies and wrapping
 * their text.
 */
public class RequestPathTest {

    @Test
    public void templatesAreFilledInOrderWithTheirValuesEncoded() throws Exception {
        // Harness.home clears the shared media list and returns to the main screen, so each
        // request starts from the same state.
        Harness.home();
        new RequestUrlBuilder("Get_Specified_Album", new String[] {"al ice"}, null, "514");
        // Template values are percent-encoded, so the space in "al ice" becomes %20.
        assertEquals("http://api.example:8080/album/al%20ice", HttpRequestManager.getInstance().url);
        // Waits until this request has reached its results screen before the next one is started.
        Harness.waitFor(ResultsCanvas.class);
        Harness.home();
        new RequestUrlBuilder("Get_Group_Album_Contributors", new String[] {"my album #2", "bob"}, null, "514");
        // Values fill the template's slots in array order: "my album #2" first, with its '#' as
        // %23, then "bob".
        assertEquals("http://api.example:8080/group/my%20album%20%232/contributor/bob", HttpRequestManager.getInstance().url);
        Harness.waitFor(ResultsCanvas.class);
    }

    private static XmlParserState parse(String reply) throws Exception {
        Harness.start();
        // A new state rather than the shared instance, so parsed items land only in this object.
        XmlParserState state = new XmlParserState();
        state.parser.parse(new ByteArrayInputStream(reply.getBytes("UTF-8")));
        return state;
    }

    @Test
    public void mediaRepliesBecomeMediaItems() throws Exception {
        XmlParserState state = parse("<?xml version=\"1.0\"?><response><status>OK</status>"
                + "<media name=\"a.png\" type=\"image\" uploaddate=\"1000\" username=\"bob\"><url>http://h/files/a.png</url>"
                + "<title>A &amp; B</title><description></description></media>"
                + "<media name=\"b.3gp\" type=\"video\" uploaddate=\"soon\" username=\"eve\"><url>http://h/files/b.3gp</url>"
                + "<title>B</title><description>moving</description></media>"
                + "<media name=\"c.png\" type=\"image\" uploaddate=\"1\" username=\"eve\"><url>http://h/files/c.png</url></media>"
                + "</response>");
        assertTrue(state.ok);
        assertEquals(3, state.mediaList.size());
        MediaItem first = (MediaItem) state.mediaList.elementAt(0);
        assertEquals("a.png", first.name);
        assertEquals("bob", first.from);
        assertEquals("http://h/files/a.png", first.id);
        assertEquals("A & B", first.title);
        assertEquals("", first.description);
        // The uploaddate attribute counts seconds, so "1000" becomes a Date of 1000 * 1000
        // milliseconds, shown through its toString.
        assertEquals(new java.util.Date(1000000L).toString(), first.uploadDate);
        MediaItem second = (MediaItem) state.mediaList.elementAt(1);
        // An uploaddate that is not a number, such as "soon", is kept as its raw text.
        assertEquals("soon", second.uploadDate);
        assertEquals("moving", second.description);
        // Only its own children fill an item.
        MediaItem third = (MediaItem) state.mediaList.elementAt(2);
        assertNull(third.title);
        assertNull(third.description);
    }

    @Test
    public void wrappingKeepsAsManyLinesAsTheHeightHolds() throws Exception {
        Harness.start();
        // The height holds exactly two lines of the text font, so only two wrapped lines are
        // returned, however many the words need.
        TextWrapper wrapper = new TextWrapper(Layout.textFont, Layout.textFont.stringWidth("word word"), 2 * Layout.textFont.getHeight());
        String[] lines = wrapper.wrap("word word word word word");
        assertEquals(2, lines.length);
        assertEquals("word", lines[1]);
    }

    @Test
    public void aStatusOtherThanOkIsAFailure() throws Exception {
        // Any status other than OK leaves ok false, even when the reply carries a message.
        assertFalse(parse("<response><status>FAIL</status><message>no such media</message></response>").ok);
    }

    @Test
    public void userInfoBecomesRowsWithALongUrlWrappedOntoNoneRows() throws Exception {
        // The URL runs well over a hundred characters, so it cannot fit on one row.
        String url = "http://api.example:8080/album/a-user-name-long-enough-to-wrap-on-any-phone-screen-" + "x".repeat(60);
        XmlParserState state = parse("<response><status>OK</status><content><username>alice</username>"
                + "<album_url>" + url + "</album_url><premium>0</premium></content>"
                + "<contact first=\"Bob\" last=\"Brown\" primary_email=\"bob@mail.example\"/></response>");
        StringBuffer joined = new StringBuffer();
        int urlRows = 0;
        for (int i = 0; i < state.contentItems.size(); i++) {
            DetailItem row = (DetailItem) state.contentItems.elementAt(i);
            // The URL's first row is labelled "URL" and each continuation row "NONE", and joining
            // their values must give back the URL unchanged.
            if (row.label.equals("URL") || row.label.equals("NONE")) {
                assertEquals(urlRows == 0 ? "URL" : "NONE", row.label);
                joined.append(row.value);
                urlRows++;
            }
            if (row.label.equals("Account Type")) {
                assertEquals("Genaral", row.value);
            }
        }
        assertTrue(urlRows > 1);
        // size - urlRows + 2 equals 4 only when exactly two rows remain besides the URL rows.
        assertEquals(4, state.contentItems.size() - urlRows + 2);
        assertEquals(url, joined.toString());
        // The contact's primary_email attribute lands in primaryEmail.
        assertEquals("bob@mail.example", ((Contact) state.contacts.elementAt(0)).primaryEmail);
    }
}
