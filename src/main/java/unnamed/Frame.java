/*
 * Keeps an ordered list of Items, paints them into its own off-screen Image, and routes key
 * presses to the item that has focus. A FrameScreen copies the image to the canvas at x,y and is
 * the owner that repaint requests go to. handleKey first lets the focused item use an arrow key
 * through its canMove method. It moves focus to the next focusable item only when that item
 * declines and is not locked, then forwards the key to whichever item holds focus. Focus exists
 * only once addItem receives an item whose selected flag is already set.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Frame {
    public Image buffer;
    private Vector items;
    private Item focused;
    public FrameScreen owner;
    public int x;
    public int y;
    private int focusIndex;
    private static int UP = 0;
    private static int DOWN = 1;
    private int backgroundColor;
    public boolean scrollable;
    private int scrollOffset;

    /**
     * The image is one pixel larger each way than asked, so 176 by 200 gives 177 by 201. If
     * creation throws, buffer stays null.
     */
    public Frame(int width, int height) {
        buffer = null;
        items = new Vector();
        focusIndex = 0;
        backgroundColor = 0xffffff;
        scrollable = true;
        scrollOffset = 0;
        try {
            buffer = Image.createImage(width + 1, height + 1);
        }
        catch (Exception exception) {
        }
    }

    public final int getImageWidth() {
        return buffer.getWidth();
    }

    public final int getImageHeight() {
        return buffer.getHeight();
    }

    /**
     * Clears to the background colour, then paints items in list order, so later items cover
     * earlier ones. While scrollable, item painting is shifted by scrollOffset and shifted back
     * afterwards. Exceptions are printed and swallowed, leaving the image partly drawn.
     */
    public final void render() {
        try {
            Graphics graphics = buffer.getGraphics();
            graphics.setColor(backgroundColor);
            graphics.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());
            if(scrollable) {
                graphics.setColor(0xcccccc);
                graphics.translate(0, scrollOffset);
            }
            for(int i = 0; i < items.size(); i++) {
                Item item = (Item)items.elementAt(i);
                item.paint(graphics);
            }
            graphics.translate(0, -scrollOffset);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Steps from focusIndex in the given direction to the nearest item whose focusable flag is
     * set, and moves the selected flag over to it. Reaching either end of the list leaves focus
     * unchanged. focused must be non-null, which handleKey checks before any call.
     */
    private void moveFocus(int dir) {
        int nextIndex = focusIndex;
        UiUtil.debugLog("Example-Soft Console Display ----->FOCUS ITEM ID" + nextIndex);
        do
        {
            if(dir == UP) {
                nextIndex--;
                if(nextIndex < 0) {
                    UiUtil.debugLog("Example-Soft Console Display -----> TRAVEL UP");
                    return;
                }
            } else {
                nextIndex++;
                if(nextIndex >= items.size()) {
                    UiUtil.debugLog("Example-Soft Console Display ----->ELSE PART##");
                    return;
                }
            }
            Item nextItem = (Item)items.elementAt(nextIndex);
            if(nextItem.focusable) {
                focused.selected = false;
                focused = nextItem;
                focused.selected = true;
                focusIndex = nextIndex;
                return;
            }
        } while(true);
    }

    /**
     * Negative codes are the device's arrow keys, and keypad 2, 4, 6 and 8 act the same. canMove
     * runs before locked is checked, so a locked item still scrolls inside itself; locked only
     * keeps focus from leaving it. Left and right move focus backward and forward in the list,
     * just as up and down do.
     */
    public final void handleKey(int keyCode) {
        if(focused == null) {
            return;
        }
        switch (keyCode) {
            case -3: // LEFT
            case Canvas.KEY_NUM4:
                if(!focused.canMoveLeft() && !focused.locked) {
                    UiUtil.debugLog("MFrame.keyPressed()LEFT" + !focused.locked);
                    int itemCount = getItemCount() - 1;
                    // If any selected item can still move left, focus stays put. Only selected
                    // items are asked, and asking may scroll them.
                    for(int i = itemCount; i >= 0; i--) {
                        Item item = (Item)items.elementAt(i);
                        if(item.selected && item.canMoveLeft()) {
                            return;
                        }
                    }
                    moveFocus(UP);
                }
                break;
            case -4: // RIGHT
            case Canvas.KEY_NUM6:
                if(!focused.canMoveRight() && !focused.locked) {
                    UiUtil.debugLog("MFrame.keyPressed()RIGHT" + !focused.locked);
                    int itemCount = getItemCount() - 1;
                    for(int i = itemCount; i >= 0; i--) {
                        Item item = (Item)items.elementAt(i);
                        if(item.selected && item.canMoveRight()) {
                            return;
                        }
                    }
                    moveFocus(DOWN);
                }
                break;
            case -1: // UP
            case Canvas.KEY_NUM2:
                if(!focused.canMoveUp() && !focused.locked) {
                    UiUtil.debugLog("MFrame.keyPressed()UP" + !focused.locked);
                    moveFocus(UP);
                }
                break;
            case -2: // DOWN
            case Canvas.KEY_NUM8:
                if(!focused.canMoveDown() && !focused.locked) {
                    UiUtil.debugLog("MFrame.keyPressed() DOWN" + !focused.locked);
                    moveFocus(DOWN);
                }
                break;
            default:
                break;
        }
        // The key goes to the item holding focus after any move, which may be the newly focused
        // one.
        focused.handleKey(keyCode);
        requestRepaint();
    }

    public final void setPosition(int xpos, int ypos) {
        x = xpos;
        y = ypos;
    }

    /**
     * Null is ignored. If several added items are selected, the last one added takes focus, and
     * the earlier ones keep their selected flag.
     */
    public final void addItem(Item item) {
        if(item == null) {
            return;
        }
        items.addElement(item);
        item.parent = this;
        if(item.selected) {
            focused = item;
            focusIndex = items.size() - 1;
        }
    }

    /**
     * Has no effect until addFrame on a FrameScreen sets owner.
     */
    public final void requestRepaint() {
        if(owner != null) {
            owner.requestRepaint();
        }
    }

    private int getItemCount() {
        return items.size();
    }

    public final int getScrollOffset() {
        if(scrollable == true) {
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Only the focused item is disposed; the other items are left as they are.
     */
    public final void disposeItems() {
        if(focused != null) {
            focused.dispose();
        }
    }
}
