package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The MIDlet's jobs, one after the other in one started MIDlet, as a person would do them:
 * each test goes on from the screen the one before left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MidletJobsTest {
    private static final int BLACK = 0x000000, WHITE = 0xffffff, RED = 0xce0000;
    private static final int THUMB = 0xbcd0e8, POPUP_TITLE = 0x254394;
    private static final int UP = -1, DOWN = -2, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, KEY_5 = 53;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Host.start();
    }

    /** Row r of the list shows name, highlighted (white on the bar) or plain (black). */
    private static void assertRow(Image list, int row, String name, boolean highlighted) {
        int y = 36 + 21 * row + 4;
        if (highlighted) {
            assertEquals(WHITE, Host.rgb(list, 12, y));
            assertEquals(UiUtil.secondaryFont.stringWidth(name), Host.run(list, 12, y));
        } else {
            assertEquals(BLACK, Host.rgb(list, 12, y));
            assertEquals(UiUtil.primaryFont.stringWidth(name), Host.run(list, 12, y));
        }
    }

    /** The list's scroll bar thumb stands where the selected one of the 12 chapters puts it. */
    private static void assertListThumb(Image list, int selected) {
        assertEquals(THUMB, Host.rgb(list, 172, 22 + selected * 122 / 12 + 2));
    }

    /** A chapter shows its numbered name in the title bar: white over a one-pixel black shadow. */
    private static void assertChapterTitle(Image chapter, String title) {
        int width = UiUtil.secondaryFont.stringWidth(title);
        int x = 44 - width / 2;
        assertEquals(BLACK, Host.rgb(chapter, x, 5));
        assertEquals(width, Host.run(chapter, x + 1, 5));
    }

    /** The 128 by 128 prompt, centred at 24, 8: its border, title bar, white body and black text. */
    private static void assertPrompt(Image screen) {
        assertEquals(POPUP_TITLE, Host.rgb(screen, 24, 8 + 64));
        assertEquals(POPUP_TITLE, Host.rgb(screen, 24 + 128, 8 + 64));
        assertEquals(POPUP_TITLE, Host.rgb(screen, 24 + 64, 8 + 128));
        assertEquals(POPUP_TITLE, Host.rgb(screen, 24 + 64, 8 + 2));
        assertEquals(WHITE, Host.rgb(screen, 24 + 100, 8 + 120));
        assertEquals(BLACK, Host.rgb(screen, 27, 38));
    }

    @Test
    public void j1_startShowsAboutScreen() throws Exception {
        Image about = Host.screen();
        assertEquals(0x254394, Host.rgb(about, 88, 12));
        assertEquals(48, Host.run(about, 64, 12));
        assertEquals(0x92bfeb, Host.rgb(about, 88, 34));
        assertEquals(96, Host.run(about, 40, 34));
        assertEquals(BLACK, Host.rgb(about, 5, 50));
        assertEquals(UiUtil.primaryFont.stringWidth("About this reader."), Host.run(about, 5, 50));
        assertEquals(RED, Host.rgb(about, 5, 70));
    }

    @Test
    public void j2_anyKeyOpensChapterList() throws Exception {
        Host.keys(35);
        Image list = Host.screen();
        assertRow(list, 0, "1. Part 1", true);
        assertRow(list, 1, "2. Part 2", false);
        assertRow(list, 4, "5. Part 5", false);
        assertNotEquals(WHITE, Host.rgb(list, 88, 5));
        assertEquals(WHITE, Host.rgb(list, 6, 150));
        boolean rightLabel = false;
        for (int x = 88; x < Host.WIDTH; x++) {
            rightLabel |= Host.rgb(list, x, 150) == WHITE;
        }
        assertTrue(rightLabel);
    }

    @Test
    public void j3_upDownMoveAndPageTheHighlight() throws Exception {
        Host.keys(DOWN);
        assertRow(Host.screen(), 1, "2. Part 2", true);
        Host.keys(DOWN, DOWN, DOWN, DOWN);
        Image page2 = Host.screen();
        assertRow(page2, 0, "6. Part 6", true);
        assertRow(page2, 1, "7. Part 7", false);
        assertListThumb(page2, 5);
        Host.keys(UP);
        Image page1 = Host.screen();
        assertRow(page1, 4, "5. Part 5", true);
        assertRow(page1, 0, "1. Part 1", false);
        Host.keys(UP, UP, UP, UP, UP);
        Image top = Host.screen();
        assertRow(top, 0, "1. Part 1", true);
        assertListThumb(top, 0);
    }

    @Test
    public void j4_selectKeysOpenTheHighlightedChapter() throws Exception {
        Host.keys(SELECT);
        Image first = Host.screen();
        assertChapterTitle(first, "1. Part 1");
        assertEquals(BLACK, Host.rgb(first, 5, 25));
        Host.keys(LEFT_SOFT, DOWN, KEY_5);
        Image second = Host.screen();
        assertChapterTitle(second, "2. Part 2");
        assertEquals(UiUtil.primaryFont.stringWidth("A short chapter."), Host.run(second, 5, 25));
        assertEquals(WHITE, Host.rgb(second, 5, 45));
        Host.keys(LEFT_SOFT, DOWN, LEFT_SOFT);
        assertChapterTitle(Host.screen(), "3. Part 3");
    }

    @Test
    public void j5_downUpScrollALongChapter() throws Exception {
        Host.keys(LEFT_SOFT, UP, UP, SELECT);
        Image page1 = Host.screen();
        assertChapterTitle(page1, "1. Part 1");
        assertEquals(THUMB, Host.rgb(page1, 172, 19));
        Host.keys(DOWN);
        Image page2 = Host.screen();
        assertNotEquals(THUMB, Host.rgb(page2, 172, 19));
        assertNotEquals(Host.run(page1, 5, 25), Host.run(page2, 5, 22));
        Host.keys(DOWN);
        Image page3 = Host.screen();
        assertNotEquals(Host.run(page2, 5, 22), Host.run(page3, 5, 22));
        Host.keys(UP, UP);
        Image back = Host.screen();
        assertEquals(THUMB, Host.rgb(back, 172, 19));
        assertEquals(Host.run(page1, 5, 25), Host.run(back, 5, 25));
    }

    @Test
    public void j6_leftSoftKeyGoesBackToTheList() throws Exception {
        Host.keys(LEFT_SOFT, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, SELECT);
        assertChapterTitle(Host.screen(), "7. Part 7");
        Host.keys(LEFT_SOFT);
        Image list = Host.screen();
        assertRow(list, 1, "7. Part 7", true);
        assertRow(list, 0, "6. Part 6", false);
    }

    @Test
    public void j7_rightSoftKeyOpensTheExitPrompt() throws Exception {
        Host.keys(RIGHT_SOFT);
        Image onList = Host.screen();
        assertPrompt(onList);
        // Left of the prompt the list still shows its highlighted row.
        assertEquals(WHITE, Host.rgb(onList, 12, 61));
        Host.keys(RIGHT_SOFT, SELECT, RIGHT_SOFT);
        assertPrompt(Host.screen());
    }

    @Test
    public void j8_rightSoftKeyOnPromptCancels() throws Exception {
        Host.keys(RIGHT_SOFT);
        assertChapterTitle(Host.screen(), "7. Part 7");
        Host.keys(LEFT_SOFT, RIGHT_SOFT, RIGHT_SOFT);
        assertRow(Host.screen(), 1, "7. Part 7", true);
    }

    @Test
    public void j9_leftSoftKeyOnPromptQuits() throws Exception {
        final MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        Host.keys(RIGHT_SOFT, LEFT_SOFT);
        Host.await(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
