/*
 * End-to-end tests of the album menu against Harness's server. They cover the greeting, the
 * gallery and its per-media actions, the form and delete actions, resize, group album settings, a
 * refused request, recent media, contacts and user info, and the upload option. After each test
 * the app goes home and the server is reset, so every test starts from the same media and groups.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.After;
import org.junit.Test;

public class AlbumTest {

    @After
    public void undoServerChanges() throws Exception {
        Harness.home();
        Harness.resetServer();
    }

    private static int count(String text, String part) {
        int found = 0;
        // The search restarts one character after each match, so overlapping matches are counted
        // too.
        for (int at = text.indexOf(part); at != -1; at = text.indexOf(part, at + 1)) {
            found++;
        }
        return found;
    }

    @Test
    public void theAlbumMenuGreetsTheUserAndItsItemsShowOnce() throws Exception {
        Harness.album();
        String shown = Harness.text();
        assertTrue(shown, shown.contains("Hi ") && shown.contains("alice !") && shown.contains("Welcome to Photobucket"));
        Harness.key(Harness.LEFT_SOFT);
        Harness.waitFor(MenuCanvas.class);
        Harness.album();
        Harness.key(Harness.RIGHT_SOFT);
        // The album menu is built only once, so entering it again must not add its items a second
        // time.
        assertEquals(1, count(Harness.text(), "Photo Gallery"));
    }

    private static MediaResultCanvas gallery() throws Exception {
        Harness.albumMenu(3, -1);
        MediaResultCanvas gallery = (MediaResultCanvas) Harness.waitFor(MediaResultCanvas.class);
        // Waits up to 5 s, in 50 ms steps, until the gallery's batch index reaches its item count.
        for (int i = 0; i < 100 && gallery.batch.index < gallery.items.size(); i++) {
            Thread.sleep(50);
        }
        return gallery;
    }

    /**
     * Opens the gallery's action menu on the first media and fires the action at index.
     */
    private static void action(int index) throws Exception {
        // Each action reopens the gallery from the album menu, so it always starts on the first
        // media, beach.png.
        gallery();
        Harness.game(Canvas.FIRE);
        // index is the number of DOWN presses from the top row of the action menu.
        for (int i = 0; i < index; i++) {
            Harness.game(Canvas.DOWN);
        }
        Harness.game(Canvas.FIRE);
    }

    private static void expectSuccessBackToTheGallery() throws Exception {
        MessageCanvas result = (MessageCanvas) Harness.waitFor(MessageCanvas.class);
        assertEquals("Request Successful", result.title);
        Harness.key(Harness.RIGHT_SOFT);
        Harness.waitFor(MediaResultCanvas.class);
    }

    @Test
    public void theGalleryListsTheUsersMediaAndShowsDetails() throws Exception {
        MediaResultCanvas gallery = gallery();
        assertEquals(3, gallery.batch.index);
        String shown = Harness.text();
        assertTrue(shown, shown.contains("beach.png") && shown.contains("sunset.png") && shown.contains("result 1 of 3"));
        action(0);
        Harness.waitFor(ItemDetailCanvas.class);
        assertTrue(Harness.text().contains("beach.png"));
        Harness.key(Harness.LEFT_SOFT);
        Harness.waitFor(MediaResultCanvas.class);
    }

    /**
     * The actions that ask for a value: each opens its form, Send changes the media on the server.
     */
    @Test
    public void theGalleryFormActionsChangeTheMedia() throws Exception {
        // Each row holds the action index, the text typed, the server field and the expected
        // value. The value can differ from the typed text: the second tag row expects
        // "coast,blue", after the first row's "coast".
        Object[][] actions = {
            {1, "Golden sand", "description", "Golden sand"},
            {3, "Shore", "title", "Shore"},
            {5, "coast", "tags", "coast"},
            {6, "blue", "tags", "coast,blue"},
            {9, "90", "width", "120"},
            {11, "Nice one", "comments", "Nice one"},
        };
        for (int a = 0; a < actions.length; a++) {
            action((Integer) actions[a][0]);
            Form form = (Form) Harness.waitFor(Connection2.class);
            Harness.fill(form, 0, (String) actions[a][1]);
            Harness.command("Send");
            expectSuccessBackToTheGallery();
            // The field name doubles as the assertion message, so a failure names the field.
            assertEquals(actions[a][2].toString(), actions[a][3], Harness.media("beach.png").get(actions[a][2]));
        }
        // Back on a form sends no request and returns to the gallery, the screen shown when the
        // form was built.
        action(1);
        Harness.waitFor(Connection2.class);
        Harness.command("Back");
        Harness.waitFor(MediaResultCanvas.class);
    }

    @Test
    public void theGalleryDeleteActionsClearAndRemove() throws Exception {
        // Each row holds an action index and the field it must empty. Action 10 then removes the
        // media itself, so afterwards the gallery's first item is sunset.png.
        Object[][] actions = {{2, "description"}, {4, "title"}, {7, "tags"}};
        for (int a = 0; a < actions.length; a++) {
            action((Integer) actions[a][0]);
            expectSuccessBackToTheGallery();
            assertEquals("", Harness.media("beach.png").get(actions[a][1]));
        }
        action(10);
        expectSuccessBackToTheGallery();
        assertNull(Harness.media("beach.png"));
        action(0);
        assertTrue(Harness.text().contains("sunset.png"));
    }

    @Test
    public void resizeSendsTheMarkedSize() throws Exception {
        action(8);
        Harness.waitFor(ListCanvas.class);
        // One DOWN from the top marks "320x240", which the server stores as width 320 and height
        // 240.
        Harness.game(Canvas.DOWN);
        Harness.game(Canvas.FIRE);
        Harness.text();
        Harness.key(Harness.RIGHT_SOFT);
        expectSuccessBackToTheGallery();
        assertEquals("320", Harness.media("beach.png").get("width"));
        assertEquals("240", Harness.media("beach.png").get("height"));
    }

    @Test
    public void albumSettingsNeedTheAlbumNameAndChangeTheGroupAlbum() throws Exception {
        Harness.albumMenu(2, 0);
        Form form = (Form) Harness.waitFor(Connection2.class);
        // Only field 1 is filled. Field 0 is required, so Send must show the Entry Error and
        // return to the same form instance, whose values are kept.
        Harness.fill(form, 1, "Beach days");
        Harness.command("Send");
        MessageCanvas error = (MessageCanvas) Harness.waitFor(MessageCanvas.class);
        assertEquals("Entry Error", error.title);
        Harness.key(Harness.RIGHT_SOFT);
        assertSame(form, Harness.waitFor(Connection2.class));
        Harness.fill(form, 0, "holiday");
        Harness.command("Send");
        assertEquals("Request Successful", ((MessageCanvas) Harness.waitFor(MessageCanvas.class)).title);
        // The group album's title comes from field 1 of the form.
        assertEquals("Beach days", Harness.server.group("holiday").get("title"));
        Harness.key(Harness.RIGHT_SOFT);
        Harness.waitFor(AlbumMenuCanvas.class);

        Harness.albumMenu(2, 1);
        form = (Form) Harness.waitFor(Connection2.class);
        Harness.fill(form, 0, "family");
        Harness.fill(form, 1, "public");
        Harness.command("Send");
        assertEquals("Request Successful", ((MessageCanvas) Harness.waitFor(MessageCanvas.class)).title);
        assertEquals("public", Harness.server.group("family").get("privacy"));
    }

    /**
     * A submenu opened with Fire starts on its first row, though a longer one was left on its third.
     * The keys go straight to the screen: Harness.album() would put both rows back on the first.
     */
    @Test
    public void aSubmenuOpenedWithFireStartsOnItsFirstRow() throws Exception {
        Harness.albumMenu(4, 2);
        Harness.waitFor(RowCanvas.class);
        Harness.key(Harness.RIGHT_SOFT);
        Harness.waitFor(AlbumMenuCanvas.class);
        Harness.key(Harness.RIGHT_SOFT);
        Harness.game(Canvas.UP);
        Harness.game(Canvas.UP);
        Harness.game(Canvas.FIRE);
        Harness.game(Canvas.DOWN);
        Harness.game(Canvas.FIRE);
        // The trailing space is part of the expected title; getting this form shows the submenu
        // started on its first row, so one DOWN reached the privacy row.
        assertEquals("Group Album Privacy ", Harness.waitFor(Connection2.class).getTitle());
    }

    @Test
    public void aRequestTheServerRefusesIsShownAsFailed() throws Exception {
        Harness.albumMenu(2, 1);
        Form form = (Form) Harness.waitFor(Connection2.class);
        // The server does not know this album, so its reply leaves ok false and the result is
        // "Request Failed".
        Harness.fill(form, 0, "no-such-album");
        Harness.fill(form, 1, "public");
        Harness.command("Send");
        assertEquals("Request Failed", ((MessageCanvas) Harness.waitFor(MessageCanvas.class)).title);
    }

    @Test
    public void recentMediaShowsEveryonesNewestMedia() throws Exception {
        Harness.albumMenu(4, 0);
        ResultsCanvas recent = (ResultsCanvas) Harness.waitFor(ResultsCanvas.class);
        assertEquals("Recent Media", recent.headline);
        // The newest item comes first, and the list holds all five recent items.
        assertEquals("party.3gp", ((MediaItem) recent.items.elementAt(0)).name);
        assertEquals(5, recent.items.size());
        // Waits up to 5 s for the result index to reach all five items before paging through them.
        for (int i = 0; i < 100 && recent.searchResult.index < 5; i++) {
            Thread.sleep(50);
        }
        // The details follow the type of the item paged to: the video, then the picture after it.
        Harness.game(Canvas.FIRE);
        Harness.waitFor(ItemDetailCanvas.class);
        assertTrue(Harness.text().contains("does not support"));
        Harness.game(Canvas.RIGHT);
        String shown = Harness.text();
        assertTrue(shown, shown.contains("cake.png") && !shown.contains("does not support"));
    }

    @Test
    public void contactsAndUserInfoShowTheirRowsOnce() throws Exception {
        // Opened twice: the contacts list is cleared before each reply is parsed, so Bob's row
        // must appear once both times.
        for (int i = 0; i < 2; i++) {
            Harness.albumMenu(4, 1);
            Harness.waitFor(RowCanvas.class);
            assertEquals(1, count(Harness.text(), "Bob Brown: bob@mail.example"));
            Harness.key(Harness.RIGHT_SOFT);
            Harness.waitFor(AlbumMenuCanvas.class);
        }
        Harness.albumMenu(4, 2);
        Harness.waitFor(RowCanvas.class);
        String shown = Harness.text();
        assertTrue(shown, shown.contains("User Name: alice") && shown.contains("Prefer Picture Size: 640x480"));
        Harness.game(Canvas.DOWN);
        // Scrolling down by one must draw exactly one line fewer.
        assertEquals(count(shown, "\n") - 1, count(Harness.text(), "\n"));
    }

    @Test
    public void theUploadOptionIsSentAndShowsInTheUserInfo() throws Exception {
        Harness.albumMenu(4, 3);
        Harness.waitFor(ListCanvas.class);
        // UP on the top row marks the last size, 1024x768, as the server's check below shows.
        Harness.game(Canvas.UP);
        Harness.game(Canvas.FIRE);
        Harness.text();
        Harness.key(Harness.RIGHT_SOFT);
        MessageCanvas result = (MessageCanvas) Harness.waitFor(MessageCanvas.class);
        assertEquals("Request Successful", result.title);
        assertEquals("1024x768", Harness.server.option("alice"));
        Harness.key(Harness.RIGHT_SOFT);
        Harness.waitFor(AlbumMenuCanvas.class);
        Harness.albumMenu(4, 2);
        Harness.waitFor(RowCanvas.class);
        // The user info reflects the option just sent.
        assertTrue(Harness.text().contains("Prefer Picture Size: 1024x768"));
    }
}
