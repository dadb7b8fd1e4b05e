package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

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
    /** Top of the soft-key bar: the screen's height less the 16-pixel bar. */
    private static final int BAR = Host.HEIGHT - 16;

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
        assertEquals(THUMB, Host.rgb(list, 172, 22 + selected * (BAR - 22) / 12 + 2));
    }

    /** A chapter shows its numbered name in the title bar: white over a one-pixel black shadow. */
    private static void assertChapterTitle(Image chapter, String title) {
        int width = UiUtil.secondaryFont.stringWidth(title);
        int x = Host.WIDTH / 2 - width / 2;
        assertEquals(BLACK, Host.rgb(chapter, x, 5));
        assertEquals(width, Host.run(chapter, x + 1, 5));
    }

    /** The 128 by 128 prompt, centred above the bar: its border, title bar, white body and black text. */
    private static void assertPrompt(Image screen) {
        int y = (BAR - 128) / 2;
        assertEquals(POPUP_TITLE, Host.rgb(screen, 24, y + 64));
        assertEquals(POPUP_TITLE, Host.rgb(screen, 24 + 128, y + 64));
        assertEquals(POPUP_TITLE, Host.rgb(screen, 24 + 64, y + 128));
        assertEquals(POPUP_TITLE, Host.rgb(screen, 24 + 64, y + 2));
        assertEquals(WHITE, Host.rgb(screen, 24 + 100, y + 120));
        assertEquals(BLACK, Host.rgb(screen, 27, y + 30));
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
        assertRow(list, 7, "8. Part 8", false);
        assertNotEquals(WHITE, Host.rgb(list, 88, 5));
        // The soft-key labels stand in the bar at the foot of the screen, the right one ending
        // 28 pixels short of the right edge.
        assertEquals(WHITE, Host.rgb(list, 6, BAR + 6));
        assertNotEquals(WHITE, Host.rgb(list, 88, BAR + 6));
        assertEquals(WHITE, Host.rgb(list, Host.WIDTH - 29, BAR + 6));
        assertNotEquals(WHITE, Host.rgb(list, Host.WIDTH - 28, BAR + 6));
    }

    @Test
    public void j3_upDownMoveAndPageTheHighlight() throws Exception {
        Host.keys(DOWN);
        assertRow(Host.screen(), 1, "2. Part 2", true);
        Host.keys(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN);
        Image page2 = Host.screen();
        assertRow(page2, 0, "9. Part 9", true);
        assertRow(page2, 1, "10. Part 10", false);
        assertListThumb(page2, 8);
        Host.keys(UP);
        Image page1 = Host.screen();
        assertRow(page1, 7, "8. Part 8", true);
        assertRow(page1, 0, "1. Part 1", false);
        Host.keys(UP, UP, UP, UP, UP, UP, UP);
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
        assertRow(list, 6, "7. Part 7", true);
        assertRow(list, 5, "6. Part 6", false);
    }

    @Test
    public void j7_rightSoftKeyOpensTheExitPrompt() throws Exception {
        Host.keys(RIGHT_SOFT);
        Image onList = Host.screen();
        assertPrompt(onList);
        // Left of the prompt the list still shows its highlighted row.
        assertEquals(WHITE, Host.rgb(onList, 12, 40 + 21 * 6));
        // Select and keypad 5 leave the prompt as it is.
        Host.keys(SELECT, KEY_5);
        assertPrompt(Host.screen());
        Host.keys(RIGHT_SOFT, SELECT, RIGHT_SOFT);
        assertPrompt(Host.screen());
    }

    @Test
    public void j8_rightSoftKeyOnPromptCancels() throws Exception {
        Host.keys(RIGHT_SOFT);
        assertChapterTitle(Host.screen(), "7. Part 7");
        Host.keys(LEFT_SOFT, RIGHT_SOFT, RIGHT_SOFT);
        assertRow(Host.screen(), 6, "7. Part 7", true);
    }

    @Test
    public void j9_leftSoftKeyOnPromptQuits() throws Exception {
        final MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        Host.keys(RIGHT_SOFT, LEFT_SOFT);
        Host.await(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
