/*
 * Checks the layout and parsing rules the MIDlet's screens rely on: menu paging and 1-based
 * selection, chapter text paging, string splitting and wrapping, clipped font drawing, the about
 * box's extent and the resource offsets. Each test builds the program's own classes directly and
 * paints them into off-screen images. It then reads pixel colours and run lengths through Host.
 * The MIDlet is started first because these classes need the host's device.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on, each through the program's own classes. */
public class RulesTest {
    private static final int WHITE = 0xffffff;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Host.start();
    }

    /**
     * The names are unnumbered ("Part 1" to "Part count"); setItems adds the numbers.
     */
    private static String[] parts(int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = "Part " + (i + 1);
        }
        return names;
    }

    private static MenuPanel menu(String[] names) {
        MenuPanel menu = new MenuPanel();
        menu.title = "Title";
        menu.setItems(names);
        menu.width = Host.WIDTH;
        menu.setHeight(144);
        menu.selected = true;
        return menu;
    }

    /** The highlighted row of the page shown, found by its white text. */
    private static int highlightedRow(MenuPanel menu) {
        // Rows start 36 pixels down and are 21 apart, so sampling 4 pixels into a row at x 12 hits
        // its first letter, which is white only on the highlighted bar. Returning -1 when none of
        // the five visible rows is white lets a test tell a missing highlight from row 0.
        Image image = Host.paint(menu, Host.WIDTH, Host.HEIGHT);
        for (int row = 0; row < 5; row++) {
            if (Host.rgb(image, 12, 40 + 21 * row) == WHITE) {
                return row;
            }
        }
        return -1;
    }

    @Test
    public void listPagesFiveRowsAndSetSelectedIndexIsOneBased() {
        String[] names = parts(12);
        MenuPanel menu = menu(names);
        // setItems numbers the caller's own array in place. A second call leaves "1. Part 1" as it
        // is rather than numbering it twice.
        assertEquals("1. Part 1", names[0]);
        menu.setItems(names);
        assertEquals("1. Part 1", names[0]);

        // With five rows a page, index 4 is the last row of page one and index 5 opens page two at
        // row 0. Index 11 sits on row 1 of the third page, which holds indices 10 and 11.
        menu.setSelectedIndex(5);
        assertEquals(4, menu.getIndex());
        assertEquals(4, highlightedRow(menu));
        menu.setSelectedIndex(6);
        assertEquals(5, menu.getIndex());
        assertEquals(0, highlightedRow(menu));
        menu.setSelectedIndex(12);
        assertEquals(11, menu.getIndex());
        assertEquals(1, highlightedRow(menu));
        // Both 0 and 13 fall outside 1 to 12 and leave the selection at index 11.
        menu.setSelectedIndex(0);
        menu.setSelectedIndex(13);
        assertEquals(11, menu.getIndex());

        // At the last entry canMoveDown refuses. Two moves up go from 11 to 9, back on page two,
        // where 9 is row 4.
        assertFalse(menu.canMoveDown());
        assertTrue(menu.canMoveUp());
        assertTrue(menu.canMoveUp());
        assertEquals(9, menu.getIndex());
        assertEquals(4, highlightedRow(menu));
        menu.setSelectedIndex(1);
        assertFalse(menu.canMoveUp());
        assertEquals(0, menu.getIndex());

        // A list shorter than a page fills rows 0 to 2 and stops at its last entry.
        MenuPanel shortList = menu(parts(3));
        shortList.setSelectedIndex(3);
        assertEquals(2, highlightedRow(shortList));
        assertFalse(shortList.canMoveDown());
    }

    private static TextPanel chapter(Image image, String text) {
        TextPanel panel = new TextPanel("Title", image, text);
        panel.panelWidth = Host.WIDTH;
        panel.setHeight(144);
        return panel;
    }

    /**
     * The timeout makes a paging loop that never ends fail instead of hanging the run.
     */
    @Test(timeout = 10000)
    public void chapterTextPagesAndKeepsFocusAtItsEnd() {
        StringBuilder text = new StringBuilder();
        for (int i = 10; i < 40; i++) {
            text.append("Line number ").append(i).append(". ");
        }
        // Each of the thirty sentences wraps onto a line of its own at 160 pixels, so lines[i]
        // tells which line a page should start with.
        String[] lines = TextWrapper.wrap(text.toString(), 160, UiUtil.accentFont);
        assertEquals(30, lines.length);
        TextPanel panel = chapter(null, text.toString());
        Image first = Host.paint(panel, Host.WIDTH, Host.HEIGHT);
        // The first page's text starts at y 25 and later pages start at y 22. One move down opens
        // on lines[7], so the first page shows seven lines.
        assertEquals(UiUtil.primaryFont.stringWidth(lines[0]), Host.run(first, 5, 25));

        assertTrue(panel.canMoveDown());
        Image second = Host.paint(panel, Host.WIDTH, Host.HEIGHT);
        assertEquals(UiUtil.primaryFont.stringWidth(lines[7]), Host.run(second, 5, 22));
        // Six moves down in all bring lines[23] to the top, and each one still returns true, so
        // focus stays on the panel at the end of the text.
        for (int i = 0; i < 5; i++) {
            assertTrue(panel.canMoveDown());
        }
        Image last = Host.paint(panel, Host.WIDTH, Host.HEIGHT);
        assertEquals(UiUtil.primaryFont.stringWidth(lines[23]), Host.run(last, 5, 22));

        // Two moves up return to the first page, and a third, at the top, returns false.
        assertTrue(panel.canMoveUp());
        assertTrue(panel.canMoveUp());
        assertFalse(panel.canMoveUp());
        Image back = Host.paint(panel, Host.WIDTH, Host.HEIGHT);
        assertEquals(UiUtil.primaryFont.stringWidth(lines[0]), Host.run(back, 5, 25));

        // Text that fits on one page allows no move either way.
        TextPanel shortText = chapter(null, "A short chapter.");
        assertFalse(shortText.canMoveDown());
        assertFalse(shortText.canMoveUp());

        TextPanel bracket = chapter(null, "Less <than> that.");
        // Only the opening angle bracket is left out of what is drawn, so the painted run matches
        // "Less than> that.".
        assertEquals(UiUtil.primaryFont.stringWidth("Less than> that."), Host.run(Host.paint(bracket, Host.WIDTH, Host.HEIGHT), 5, 25));

        // An image above the text leaves 5 lines on the first page and 8 on the next: text
        // longer than the first page that fits the next.
        TextPanel pictured = chapter(Image.createImage(10, 40), text.substring(0, 120));
        assertTrue(pictured.canMoveDown());
        assertFalse(pictured.canMoveUp());
        // Painting the pictured panel must complete; its pixels are not checked.
        Host.paint(pictured, Host.WIDTH, Host.HEIGHT);
    }

    @Test
    public void splitStringKeepsEmptyFields() {
        // Every separator splits, so leading, doubled and trailing commas each yield an empty
        // field, and empty input gives one empty field rather than none.
        assertArrayEquals(new String[] {"a", "bc", "d"}, UiUtil.splitString("a,bc,d", ','));
        assertArrayEquals(new String[] {"a", "", "b"}, UiUtil.splitString("a,,b", ','));
        assertArrayEquals(new String[] {"", "a"}, UiUtil.splitString(",a", ','));
        assertArrayEquals(new String[] {"a", "b", ""}, UiUtil.splitString("a,b,", ','));
        assertArrayEquals(new String[] {""}, UiUtil.splitString("", ','));
    }

    @Test
    public void wrappingKeepsLinesWithinTheWidthAndBreaksAtSpaces() {
        String text = "Words of the reader wrap at spaces, so no word is cut in two here";
        // Both wrappers must keep every line narrower than 100 pixels. Joining the lines with
        // single spaces must give back the text, so each break consumes exactly one space and no
        // word is split.
        String[][] wrapped = {UiUtil.wrap(text, 100, UiUtil.accentFont), TextWrapper.wrap(text, 100, UiUtil.accentFont)};
        for (String[] lines : wrapped) {
            assertTrue(lines.length > 1);
            StringBuilder joined = new StringBuilder();
            for (String line : lines) {
                assertTrue(line, UiUtil.accentFont.stringWidth(line) < 100);
                joined.append(joined.length() == 0 ? "" : " ").append(line);
            }
            assertEquals(text, joined.toString());
        }
        assertArrayEquals(new String[] {"One line"}, UiUtil.wrap("One line", 176, UiUtil.accentFont));
        // UiUtil.wrap gives no lines for empty text. TextWrapper also breaks at a newline and
        // keeps bold tags at either end of a short line on that line.
        assertEquals(0, UiUtil.wrap("", 176, UiUtil.accentFont).length);
        assertEquals(2, TextWrapper.wrap("Two\nlines", 176, UiUtil.accentFont).length);
        assertArrayEquals(new String[] {"<b>Bold</b> start"}, TextWrapper.wrap("<b>Bold</b> start", 176, UiUtil.accentFont));
        assertArrayEquals(new String[] {"Bold <b>end</b>"}, TextWrapper.wrap("Bold <b>end</b>", 176, UiUtil.accentFont));
    }

    @Test
    public void textIsDrawnWholeInsideAClipAwayFromTheLeftEdge() {
        Image image = Image.createImage(Host.WIDTH, 20);
        Graphics g = image.getGraphics();
        // The clip starts at x 50 and the text at 60, with anchor 20, which is Graphics.TOP |
        // Graphics.LEFT. A run as wide as the whole string shows none of it was cut or shifted.
        g.setClip(50, 0, 120, 20);
        UiUtil.primaryFont.drawString(g, "Words of the", 60, 0, 20);
        assertEquals(UiUtil.primaryFont.stringWidth("Words of the"), Host.run(image, 60, 5));
    }

    @Test
    public void aboutBoxEndsTenPixelsAboveTheItemsBottom() {
        SplashScreen about = new SplashScreen();
        new Frame(Host.WIDTH, Host.HEIGHT).addItem(about);
        about.setImages(UiUtil.loadImageResource("tamilquranres.bin", 0L, this), UiUtil.loadImageResource("tamilquranres.bin", 4072L, this));
        about.aboutText = "About.";
        about.setWidth(Host.WIDTH);
        // With the item at y 20 and 180 tall its bottom is at 200, so the pixel at 190, sampled at
        // x 100, must still show 0xd8e9ff.
        about.y = 20;
        about.setHeight(180);
        Image image = Host.paint(about, Host.WIDTH, Host.HEIGHT);
        about.dispose();
        assertEquals(0xd8e9ff, Host.rgb(image, 100, 20 + 180 - 10));
    }

    @Test
    public void resourceBlocksAreReadAtTheirOffsets() {
        ResourceReader reader = new ResourceReader();
        // The exit prompt sits at offset 944 of the file that holds the chapter names at 109. The
        // names and positions lists must have equal counts, and position entry 1 is a decimal
        // offset into that file.
        assertEquals("Do you want to exit?", reader.readResource("quranfiles.bin", 944));
        String[] positions = UiUtil.splitString(reader.readResource("quranpos.bin", 0), ',');
        String[] names = UiUtil.splitString(reader.readResource("quranfiles.bin", 109), ',');
        assertEquals(names.length, positions.length);
        assertEquals("A short chapter.", reader.readResource("quranfiles.bin", Integer.parseInt(positions[1])));
        // A missing resource gives null rather than an exception, for text and for images alike.
        assertNull(reader.readResource("missing.bin", 0));

        Image title = UiUtil.loadImageResource("tamilquranres.bin", 4072L, this);
        assertEquals(96, title.getWidth());
        assertEquals(12, title.getHeight());
        assertNull(UiUtil.loadImageResource("missing.bin", 0L, this));
        // The job tests' pixel positions assume these 16-pixel heights for the bar and the accent
        // font.
        assertEquals(16, UiUtil.barHeight);
        assertEquals(16, UiUtil.accentFont.fontHeight);
    }
}
