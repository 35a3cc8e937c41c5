import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.After;
import org.junit.Test;

public class UploadTest {

    private static final File ROOT = new File(System.getProperty("user.home"), ".microemulator/filesystem/c");

    @After
    public void undoServerChanges() throws Exception {
        Harness.home();
        Harness.resetServer();
    }

    private static File phoneFile(String name) throws Exception {
        ROOT.mkdirs();
        File file = new File(ROOT, name);
        Files.copy(new File("stubs/data/files/cat.png").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /**
     * Opens the upload submenu entry and, for the file system ones, browses to the file on root c/.
     */
    private static FileBrowser browseTo(int entry, String fileName) throws Exception {
        Harness.albumMenu(1, entry);
        FileBrowser browser = (FileBrowser) Harness.waitFor(FileBrowser.class);
        Harness.select(browser, "c/");
        Harness.select(browser, fileName);
        return browser;
    }

    private static void send(Form form) throws Exception {
        Harness.command("Send");
        MessageCanvas result = (MessageCanvas) Harness.waitFor(MessageCanvas.class);
        assertEquals("Request Successful", result.title);
    }

    @Test
    public void aFileFromTheFileSystemIsUploadedToTheAlbum() throws Exception {
        phoneFile("upload.png");
        assertEquals("502", browseTo(0, "upload.png").status);
        Form form = (Form) Harness.waitFor(Connection2.class);
        Harness.fill(form, 0, "From the phone");
        send(form);
        Map<String, String> uploaded = Harness.media("upload.png");
        assertEquals("alice", uploaded.get("owner"));
        assertEquals("From the phone", uploaded.get("title"));
        assertEquals("80", uploaded.get("width"));
        Harness.key(Harness.RIGHT_SOFT);
        Harness.albumMenu(3, -1);
        MediaResultCanvas gallery = (MediaResultCanvas) Harness.waitFor(MediaResultCanvas.class);
        assertEquals("upload.png", ((MediaItem) gallery.items.lastElement()).name);
    }

    @Test
    public void theBrowserEntersFoldersGoesUpAndRefreshes() throws Exception {
        new File(ROOT, "trip").mkdirs();
        Harness.albumMenu(1, 0);
        FileBrowser browser = (FileBrowser) Harness.waitFor(FileBrowser.class);
        Harness.select(browser, "c/");
        Harness.select(browser, "trip/");
        at(browser, "c/trip/");
        Harness.select(browser, "..");
        at(browser, "c/");
        phoneFile("fresh.png");
        Harness.command("Refresh");
        Harness.entry(browser, "fresh.png");
        Harness.select(browser, "..");
        at(browser, "");
        Harness.select(browser, "c/");
        Harness.select(browser, "fresh.png");
        Harness.waitFor(Connection2.class);
    }

    private static void at(FileBrowser browser, String path) throws Exception {
        for (int i = 0; i < 100 && !FileBrowser.currentPath(browser).equals(path); i++) {
            Thread.sleep(50);
        }
        assertEquals(path, FileBrowser.currentPath(browser));
    }

    @Test
    public void aFileThatCannotBeReadShowsTheError() throws Exception {
        File file = phoneFile("gone.png");
        Harness.albumMenu(1, 0);
        FileBrowser browser = (FileBrowser) Harness.waitFor(FileBrowser.class);
        Harness.select(browser, "c/");
        Harness.entry(browser, "gone.png");
        assertTrue(file.delete());
        Harness.select(browser, "gone.png");
        Alert alert = (Alert) Harness.waitFor(Alert.class);
        assertTrue(alert.getString(), alert.getString().contains("Can not access file gone.png"));
    }

    @Test
    public void aGroupUploadNeedsTheAlbumNameAndLandsInTheGroupAlbum() throws Exception {
        phoneFile("group.png");
        assertEquals("503", browseTo(2, "group.png").status);
        Form form = (Form) Harness.waitFor(Connection2.class);
        Harness.command("Send");
        assertEquals("Entry Error", ((MessageCanvas) Harness.waitFor(MessageCanvas.class)).title);
        Harness.key(Harness.RIGHT_SOFT);
        Harness.waitFor(Connection2.class);
        Harness.fill(form, 0, "holiday");
        send(form);
        assertEquals("holiday", Harness.media("group.png").get("group"));
    }

    @Test
    public void aSnapshotFromTheCameraIsUploaded() throws Exception {
        int before = Harness.server.media().size();
        Harness.albumMenu(1, 1);
        MediaCanvas snapper = (MediaCanvas) Harness.waitFor(MediaCanvas.class);
        assertTrue(Harness.text().contains("Ready To Take Snapshot!"));
        Harness.key(Harness.RIGHT_SOFT);
        Harness.waitFor(VideoCanvas.class);
        Harness.game(Canvas.FIRE);
        Harness.waitFor(MediaCanvas.class);
        // Opening the camera again and going back shows the screen without a picture.
        Harness.key(Harness.RIGHT_SOFT);
        Harness.waitFor(VideoCanvas.class);
        Harness.key(Harness.LEFT_SOFT);
        assertSame(snapper, Harness.waitFor(MediaCanvas.class));
        assertTrue(Harness.text().contains("Snapper"));
        Harness.key(Harness.RIGHT_SOFT);
        Harness.waitFor(VideoCanvas.class);
        Harness.game(Canvas.FIRE);
        Harness.waitFor(MediaCanvas.class);
        for (int i = 0; i < 100 && snapper.image == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(snapper.image);
        Harness.game(Canvas.FIRE);
        Form form = (Form) Harness.waitFor(Connection2.class);
        Harness.fill(form, 0, "Snap");
        send(form);
        assertEquals(before + 1, Harness.server.media().size());
        Map<String, String> snap = Harness.server.media().get(before);
        assertEquals("Snap", snap.get("title"));
        assertEquals("image", snap.get("type"));
        assertEquals("160", snap.get("width"));
        Harness.key(Harness.RIGHT_SOFT);
        Harness.waitFor(MediaCanvas.class);
    }

    @Test
    public void withoutACameraTheSubmenuHasTwoEntriesAndTheSecondIsTheGroupUpload() throws Exception {
        String encodings = System.clearProperty("video.snapshot.encodings");
        try {
            // Fire and Left both open the Upload submenu.
            int[] opens = {Canvas.FIRE, Canvas.LEFT};
            for (int i = 0; i < opens.length; i++) {
                Harness.album();
                Harness.key(Harness.RIGHT_SOFT);
                Harness.game(Canvas.DOWN);
                Harness.game(opens[i]);
                String shown = Harness.text();
                assertTrue(shown, shown.contains("To Group Album"));
                assertFalse(shown, shown.contains("Use Camera"));
                Harness.game(Canvas.DOWN);
                Harness.game(Canvas.FIRE);
                assertEquals("503", ((FileBrowser) Harness.waitFor(FileBrowser.class)).status);
            }
        } finally {
            System.setProperty("video.snapshot.encodings", encodings);
        }
    }
}
