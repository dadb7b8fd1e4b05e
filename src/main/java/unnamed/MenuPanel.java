/*
 * A titled, paged list of strings that numbers its entries, highlights one, and reports select and
 * back keys to an ItemCallback. setItems and width must be set before setHeight, because its
 * layout reads both to compute row height, gradients and the table of page starts. canMoveUp and
 * canMoveDown move selectedIndex and shift firstVisible by a whole page when the selection crosses
 * a page edge. paint then draws up to itemsPerPage rows starting at firstVisible.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuPanel extends Item {
    public String title;
    private String items[];
    /**
     * This field hides Item.width. Layout and paint use this one, so setting width through an Item
     * reference does not change the panel.
     */
    public int width;
    private int listHeight;
    private int itemCount;
    private int itemsPerPage;
    private int firstVisible;
    private int selectedIndex;
    private int rowHeight;
    private boolean scrollable;
    private ImageFont boldFont;
    private ImageFont plainFont;
    private Image titleBarImage;
    public ItemCallback listener;
    private int pageStarts[];
    private int pageCount;
    private Image selectedIcon;

    public MenuPanel() {
        title = null;
        items = null;
        width = 0;
        listHeight = 0;
        itemCount = 0;
        itemsPerPage = 0;
        firstVisible = 0;
        selectedIndex = 0;
        rowHeight = 0;
        scrollable = false;
        boldFont = UiUtil.secondaryFont;
        plainFont = UiUtil.primaryFont;
        titleBarImage = null;
        listener = null;
        pageStarts = null;
        pageCount = 0;
        selectedIcon = null;
    }

    /**
     * Entries are prefixed "1. ", "2. " and so on, unless the first entry already starts with '1',
     * which keeps a second call on the same array from numbering twice. The array is changed in
     * place. An empty array, or an empty first string, throws.
     */
    public final void setItems(String itemstrings[]) {
        items = itemstrings;
        if(items != null && items[0].charAt(0) != '1') {
            for(int i = 0; i < items.length; i++) {
                items[i] = (i + 1) + ". " + items[i];
            }

        }
    }

    /**
     * Takes a 1-based position and finds its page by dividing by itemsPerPage, rounding up. With 9
     * per page, val 9 gives page 1 (start 0) and val 10 gives page 2 (start 9). Values outside
     * 1..itemCount are ignored, and layout must have run first.
     */
    public final void setSelectedIndex(int val) {
        if(val - 1 >= 0 && val - 1 < itemCount) {
            selectedIndex = val - 1;
            int pageIndex = val / itemsPerPage;
            pageIndex += val % itemsPerPage != 0 ? 1 : 0;
            firstVisible = pageStarts[pageIndex - 1];
        }
    }

    public final void setHeight(int h) {
        listHeight = h;
        layout();
    }

    /**
     * items and width must be set first. Example: rowHeight 20, listHeight 200 with a title gives 9
     * rows; 20 items then make 3 pages starting at 0, 9 and 18.
     */
    private void layout()  {
        rowHeight = boldFont.fontHeight + 6;
        titleBarImage = UiUtil.verticalGradient(0x92bfeb, 0x254394, width, rowHeight);
        selectedIcon = UiUtil.horizontalGradient(0x254394, 0x92bfeb, width, rowHeight);
        itemCount = items.length;
        int titleHeight = title != null ? rowHeight : 0;
        // Rows that fit below the title; integer division drops a partial row.
        int numRows = (listHeight - titleHeight) / rowHeight;
        scrollable = itemCount > numRows;
        // When everything fits, one page holds all items. itemsPerPage is 0 when no row fits or
        // there are no items, and the table then holds a single start of 0.
        itemsPerPage = scrollable ? numRows : itemCount;
        if(itemsPerPage != 0) {
            pageCount = itemCount / itemsPerPage + (itemCount % itemsPerPage != 0 ? 1 : 0);
            pageStarts = new int[pageCount];
            for(int i = 0; i < pageCount; i++) {
                pageStarts[i] = i * itemsPerPage;
            }
        } else {
            pageStarts = new int[1];
            pageStarts[0] = 0;
        }
    }

    /**
     * Draws the title bar, then the visible rows. Every row's text is drawn plain first. The
     * selected row, only while the panel has focus, then gets the gradient and its text redrawn in
     * white in the bold font on top.
     */
    public final synchronized void paint(Graphics g) {
        int currentX = x;
        int currentY = y;
        int highlightOffset = 0;
        if(selected) {
            g.setColor(0xce0000);
        }
        if(title != null) {
            g.setColor(0x3472c5);
            g.fillRect(currentX, currentY, width, rowHeight);
            g.drawImage(titleBarImage, currentX, currentY, Graphics.TOP | Graphics.LEFT);
            g.setColor(0);
            plainFont.drawString(g, title, currentX + 6, currentY + 3, Graphics.TOP | Graphics.LEFT);
            boldFont.drawString(g, title, currentX + 6 + 1, currentY + 3, Graphics.TOP | Graphics.LEFT);
            currentY += rowHeight;
        }
        int listStartY = currentY;
        // Rows start half a row below the list top and advance by rowHeight - 1. With rowHeight 20
        // and a title, the first row is drawn at y+30 and the next at y+49.
        int drawTextY = currentY + (rowHeight >> 1);
        if(items != null) {
            String txt = null;
            for(int i = firstVisible, rowCount = 0; i < itemCount && rowCount < itemsPerPage; rowCount++) {
                txt = items[i];
                g.setColor(0);
                plainFont.drawString(g, txt, currentX + 12, drawTextY + 3, Graphics.TOP | Graphics.LEFT);
                if(i == selectedIndex && selected) {
                    g.drawImage(selectedIcon, currentX, drawTextY, Graphics.TOP | Graphics.LEFT);
                    g.setColor(0xffffff);
                    boldFont.drawString(g, txt, currentX + 12, drawTextY + 3, Graphics.TOP | Graphics.LEFT);
                }
                drawTextY += rowHeight - 1;
                i++;
            }

        }
        if(scrollable) {
            // The bar spans listHeight less one row, from just above the first row, and its thumb
            // is placed by selectedIndex out of itemCount.
            int scrollBarHeight = listHeight - rowHeight;
            UiUtil.drawScrollBar(g, currentX + width - 7, listStartY - 1, 6, scrollBarHeight + 2, itemCount, selectedIndex, 1);
        }
    }

    public final void handleKey(int key) {
        // Select is -5, -6 or keypad 5. listener must be set.
        if(key == -5 || key == -6 || key == Canvas.KEY_NUM5) {
            listener.onSelect();
        } else if(key == -7) {
            listener.onBack();
        }
        // A repaint is requested after every key, including keys that are not handled.
        requestRepaint();
    }

    /**
     * Returns the 0-based selection and also stores it in Item.index, or -1 before any items are
     * set.
     */
    public final int getIndex() {
        if(items != null) {
            index = selectedIndex;
            return index;
        } else {
            return -1;
        }
    }

    /**
     * Advances the selection and moves firstVisible a full page when the selection passes the last
     * row; with 9 per page, moving from index 8 to 9 sets firstVisible to 9. Returning false at
     * the last item lets Frame move focus on.
     */
    public final boolean canMoveDown() {
        if( (selectedIndex + 1) < itemCount) {
            selectedIndex++;
            if(selectedIndex - firstVisible > itemsPerPage - 1) {
                firstVisible += itemsPerPage;
            }
            UiUtil.debugLog("Example-Soft Console Display -----> DOWN:::");
            return true;
        } else {
            return false;
        }
    }

    public final boolean canMoveLeft() {
        return false;
    }

    public final boolean canMoveRight() {
        return false;
    }

    /**
     * Mirrors canMoveDown: with 9 per page, moving from index 9 to 8 drops firstVisible from 9 to
     * 0. At index 0 it returns false.
     */
    public final boolean canMoveUp() {
        if(selectedIndex > 0) {
            selectedIndex--;
            if(selectedIndex < firstVisible) {
                firstVisible -= itemsPerPage;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Drops references so System.gc can reclaim them. Since listener becomes null, select and back
     * keys have nothing to notify afterwards.
     */
    public final void dispose() {
        items = null;
        plainFont = null;
        boldFont = null;
        listener = null;
        title = null;
        System.gc();
    }
}
