import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class SearchTest {

    private static Form openSearch() throws Exception {
        Harness.mainMenu(0);
        return (Form) Harness.waitFor(Form.class);
    }

    private static ResultsCanvas loaded(int count) throws Exception {
        ResultsCanvas results = (ResultsCanvas) Harness.waitFor(ResultsCanvas.class);
        assertEquals(count, results.items.size());
        for (int i = 0; i < 100 && results.searchResult.index < count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, results.searchResult.index);
        // The list's own ticker stops only after its step that repaints the screen for the last
        // item to land, so the program shows that item without a key press.
        for (int i = 0; i < 100 && results.active; i++) {
            Thread.sleep(50);
        }
        assertFalse(results.active);
        assertEquals(count > 0, results.selection > 0);
        return results;
    }

    @Test
    public void imageSearchShowsResultsAndTheirDetails() throws Exception {
        openSearch();
        // As in the window: Down from "Search By" to the image field, then the term key by key.
        Harness.game(Canvas.DOWN);
        Harness.type("summer");
        Harness.command("Search");
        ResultsCanvas results = loaded(2);
        String shown = Harness.text();
        assertTrue(shown, shown.contains("summer") && shown.contains("result 1 of 2") && shown.contains("Beach"));
        Harness.game(Canvas.RIGHT);
        assertTrue(Harness.text().contains("result 2 of 2"));
        Harness.game(Canvas.LEFT);
        assertEquals(0, results.index);
        Harness.game(Canvas.FIRE);
        Harness.waitFor(ItemDetailCanvas.class);
        shown = Harness.text();
        assertTrue(shown, shown.contains("beach.png") && shown.contains("Beach") && shown.contains("alice"));
        Harness.game(Canvas.RIGHT);
        shown = Harness.text();
        assertTrue(shown, shown.contains("sunset.png") && shown.contains("result 2 of 2"));
        Harness.key(Harness.LEFT_SOFT);
        assertSame(results, Harness.waitFor(ResultsCanvas.class));
        assertEquals(1, results.index);
        Harness.key(Harness.LEFT_SOFT);
        assertSame(SearchScreen.instance.form, Harness.waitFor(Form.class));
    }

    /**
     * Every search option and both Search By choices. The option is picked and its terms typed with
     * the phone's keys, as in the window: Down to the options and to the entry, Fire, Up to "Search
     * By", then Down to each field the option shows.
     */
    @Test
    public void eachSearchOptionReachesItsResults() throws Exception {
        Object[][] searches = {
            {0, "Video", new String[] {"party"}, 1},
            {0, "Group Album", new String[] {"holiday"}, 2},
            {0, "Group Album Contributor", new String[] {"family", "bob"}, 2},
            {1, "Image", new String[] {"cat"}, 1},
            {1, "Video", new String[] {"birthday"}, 1},
            {1, "My Album", new String[0], 3},
        };
        for (int s = 0; s < searches.length; s++) {
            Form form = openSearch();
            choose((ChoiceGroup) form.get(0), (Integer) searches[s][0]);
            ChoiceGroup options = (ChoiceGroup) form.get(form.size() - 1);
            int entry = 0;
            while (!options.getString(entry).equals(searches[s][1])) {
                entry++;
            }
            for (int i = 1; i < form.size() + entry; i++) {
                Harness.game(Canvas.DOWN);
            }
            Harness.game(Canvas.FIRE);
            assertEquals(entry, options.getSelectedIndex());
            String[] terms = (String[]) searches[s][2];
            assertEquals(searches[s][1].toString(), terms.length + 2, form.size());
            for (int i = 0; i < form.size() + entry; i++) {
                Harness.game(Canvas.UP);
            }
            for (int i = 0; i < terms.length; i++) {
                Harness.game(Canvas.DOWN);
                Harness.type(terms[i]);
            }
            Harness.command("Search");
            loaded((Integer) searches[s][3]);
            Harness.key(Harness.LEFT_SOFT);
            Harness.waitFor(Form.class);
            Harness.command("Back");
        }
    }

    /**
     * Each switch of option or of Search By shows the field of the option now chosen, and only that.
     */
    @Test
    public void switchingShowsTheFieldsOfTheChosenOptionOnly() throws Exception {
        String[] fields = {"Image:", "Video:", "Album Name:", "Album Name:"};
        for (int i = 0; i < fields.length; i++) {
            Form form = openSearch();
            ChoiceGroup options = (ChoiceGroup) form.get(form.size() - 1);
            choose(options, 3);
            choose(options, i);
            assertEquals(i == 3 ? 4 : 3, form.size());
            assertEquals(fields[i], form.get(1).getLabel());
            Harness.command("Back");
        }
        // Search By, chosen again or switched, starts over at Image and shows the image field only:
        // General again over the contributor fields, User again over its video field, and back to
        // General from there.
        int[][] switches = {{0, 3, 0}, {1, 1, 1}, {1, 1, 0}};
        Form form = null;
        for (int i = 0; i < switches.length; i++) {
            form = openSearch();
            choose((ChoiceGroup) form.get(0), switches[i][0]);
            choose((ChoiceGroup) form.get(form.size() - 1), switches[i][1]);
            choose((ChoiceGroup) form.get(0), switches[i][2]);
            assertEquals(3, form.size());
            assertEquals("Image:", form.get(1).getLabel());
            if (i < switches.length - 1) {
                Harness.command("Back");
            }
        }
        Harness.fill(form, 1, "summer");
        Harness.command("Search");
        loaded(2);
    }

    private static void choose(ChoiceGroup choice, int index) {
        choice.setSelectedIndex(index, true);
        SearchScreen.instance.itemStateChanged(choice);
    }

    @Test
    public void aSearchWithoutHitsSaysSo() throws Exception {
        Form form = openSearch();
        Harness.fill(form, 1, "nothing-like-this");
        Harness.command("Search");
        loaded(0);
        assertTrue(Harness.text().contains("No Recent Media Available!"));
    }

    @Test
    public void anEmptyFieldShowsItsErrorAndBackReturnsToTheForm() throws Exception {
        String[] options = {"Image", "Video", "Group Album", "Group Album Contributor"};
        for (int i = 0; i < options.length; i++) {
            Form form = openSearch();
            choose((ChoiceGroup) form.get(form.size() - 1), i);
            if (i == 3) {
                Harness.fill(form, 1, "family");
            }
            Harness.command("Search");
            MessageCanvas error = (MessageCanvas) Harness.waitFor(MessageCanvas.class);
            assertTrue(error.title, error.title.contains(i == 3 ? "User Name" : options[i].substring(0, 5)));
            Harness.key(Harness.RIGHT_SOFT);
            assertSame(form, Harness.waitFor(Form.class));
            Harness.command("Back");
        }
    }

    @Test
    public void backOnTheFormReturnsToTheMenuThatOpenedIt() throws Exception {
        openSearch();
        Harness.command("Back");
        Harness.waitFor(MenuCanvas.class);
        Harness.mainMenu(1);
        Harness.waitFor(AlbumMenuCanvas.class);
        Harness.key(Harness.RIGHT_SOFT);
        Harness.game(Canvas.FIRE);
        Harness.waitFor(Form.class);
        Harness.command("Back");
        Harness.waitFor(AlbumMenuCanvas.class);
    }
}
