/*
 * A titled panel that shows word-wrapped text with an optional image above it and reports select
 * and back keys to an ItemCallback. setHeight runs layout, which wraps the text to the panel width
 * and works out how many lines fit. The panel has two display states. Paged mode is the first
 * screen: the image, then lines under it. Scroll mode, entered through canMoveDown, leaves out the
 * image and fills the full height with lines. canMoveDown and canMoveUp move scrollLine and
 * pageIndex between these states, and paint draws from scrollLine and places the scroll bar by
 * pageIndex.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextPanel extends Item {
    private int borderColor;
    private int textColor;
    public int panelWidth;
    private int panelHeight;
    private int scrollLine;
    private int linesPerPage;
    private int lineCount;
    private boolean pagedMode;
    private int textX;
    private int textY;
    private int lineY;
    private int padding;
    private int imageOffsetY;
    private String lines[];
    private int pageIndex;
    public String title;
    private Image image;
    private int innerHeight;
    private int textAreaHeight;
    private int scrollAreaHeight;
    private int leftPadding;
    private int imageHeight;
    private int imageWidth;
    private boolean scrollable;
    private boolean atEnd;
    public ItemCallback listener;
    private int titleHeight;
    private String text;
    private String paragraphs[];
    private int pageCount;
    private int titleBarHeight;
    private Image titleBarImage;
    private boolean bordered;
    private boolean splitTags;

    /**
     * panelWidth must be set before setHeight, since layout uses it for the wrap width and the
     * gradient width.
     */
    public TextPanel(String title, Image img, String text) {
        borderColor = 0;
        textColor = 0xffffff;
        textX = 0;
        textY = 0;
        lineY = 0;
        padding = 5;
        imageOffsetY = 3;
        lines = null;
        pageIndex = 0;
        this.title = null;
        image = null;
        innerHeight = 142;
        leftPadding = 6;
        imageHeight = 0;
        imageWidth = 0;
        // titleHeight is the fixed space used both for the title's baseline and for pushing the
        // text down. titleBarHeight, set in layout, only sizes the gradient.
        titleHeight = 15;
        this.text = null;
        paragraphs = null;
        pageCount = 0;
        titleBarHeight = 0;
        titleBarImage = null;
        bordered = false;
        splitTags = true;
        this.text = text;
        this.title = title;
        // Without an image, imageHeight stays 0 and the text starts just under the title.
        if(img != null) {
            image = img;
            imageHeight = image.getHeight();
            imageWidth = image.getWidth();
        }
    }

    /**
     * Example: panelHeight 160, image height 40, barHeight 12 give textAreaHeight 105 and
     * linesPerPage 8. scrollAreaHeight is 145, and panelWidth 176 gives a wrap width of 160.
     */
    private void layout() {
        titleBarHeight = UiUtil.secondaryFont.fontHeight + 6;
        titleBarImage = UiUtil.verticalGradient(0x92bfeb, 0x254394, panelWidth, titleBarHeight);
        innerHeight = panelHeight;
        textAreaHeight = innerHeight - imageHeight - titleHeight;
        scrollAreaHeight = innerHeight - titleHeight;
        scrollLine = 0;
        pagedMode = true;
        // This is the paged-mode count; canMoveDown replaces it with the scroll-mode count.
        linesPerPage = textAreaHeight / UiUtil.barHeight;
        scrollable = false;
        Vector vector = new Vector();
        if(text != null) {
            lines = TextWrapper.wrap(text, panelWidth - leftPadding - (padding << 1), UiUtil.accentFont);
            lineCount = lines.length;
            // Trailing blank lines are left out of lineCount, so they are neither drawn nor
            // counted toward scrolling, though lines still holds them.
            for(int i = lines.length - 1; i >= 0 && lines[i].trim().length() <= 0; i--) {
                lineCount--;
            }
            if(lineCount > linesPerPage) {
                scrollable = true;
            }
        } else if(paragraphs != null) {
            for(int i = 0; i < paragraphs.length; i++) {
                String output[] = TextWrapper.wrap(paragraphs[i], panelWidth - leftPadding - (padding << 1), UiUtil.primaryFont);
                lineCount += output.length;
                for(int j = 0; j < output.length; j++) {
                    vector.addElement(output[j]);
                }
            }
            lines = new String[vector.size()];
            vector.copyInto(lines);
        }
    }

    public final void paint(Graphics g) {
        textX = x;
        textY = y;
        if(bordered) {
            g.setColor(borderColor);
            g.drawRect(x, textY, panelWidth, panelHeight);
            g.drawRect(y + 1, textY + 1, panelWidth - 2, panelHeight - 2);
        }
        if(title != null) {
            g.setColor(0x212324);
            g.fillRect(x, y, panelWidth, titleBarHeight);
            g.drawImage(titleBarImage, x, y, Graphics.TOP | Graphics.LEFT);
            g.setColor(textColor);
            // The title is drawn twice, one pixel apart, in two fonts, which gives a bold look.
            // It is anchored at the middle of the panel.
            UiUtil.primaryFont.drawString(g, title, textX + (panelWidth >> 1), textY + titleHeight - 2, Graphics.HCENTER | Graphics.BOTTOM);
            UiUtil.secondaryFont.drawString(g, title, textX + (panelWidth >> 1) + 1, textY + titleHeight - 2, Graphics.HCENTER | Graphics.BOTTOM);
            textY += titleHeight;
        }
        if(pagedMode) {
            lineY = 0;
            if(image != null) {
                // The clip is narrowed while the image draws and then set to the whole panel,
                // which replaces whatever clip the caller had.
                g.setClip(textX + (panelWidth - imageWidth) / 2, textY + imageOffsetY, panelWidth - (leftPadding + 5), panelHeight);
                g.drawImage(image, textX + (panelWidth - imageWidth) / 2, textY + imageOffsetY, 0);
                g.setClip(textX, y, panelWidth, panelHeight);
            }
            if(lines != null) {
                int count = 0;
                for(int i = scrollLine; i < lineCount && count < linesPerPage; i++) {
                    drawTextLine(g, lines[i], textX + padding, textY + imageOffsetY + 3 + lineY + imageHeight);
                    lineY += UiUtil.barHeight;
                    count++;
                }

            }
        } else {
            lineY = textY;
            if(lines != null) {
                int count = 0;
                for(int i = scrollLine; i < lineCount && count < linesPerPage; i++) {
                    drawTextLine(g, lines[i], textX + padding, lineY + 3);
                    lineY += UiUtil.barHeight;
                    count++;
                }

            }
        }
        if(scrollable) {
            // Page count for the bar: the first page holds textAreaHeight / barHeight lines and
            // each later page scrollAreaHeight / barHeight. With 8 and 12 per page and 30 lines,
            // 22 remain; 22 % 12 is 10, so there are 22 / 12 + 2 = 3 pages.
            int max = (lineCount - (textAreaHeight / UiUtil.barHeight)) % (scrollAreaHeight / UiUtil.barHeight) == 0 ? ((lineCount - (textAreaHeight / UiUtil.barHeight)) / (scrollAreaHeight / UiUtil.barHeight)) + 1 : ((lineCount - (textAreaHeight / UiUtil.barHeight)) / (scrollAreaHeight / UiUtil.barHeight)) + 2;
            // The lines are drawn before this assignment, so drawTextLine compares pageIndex with
            // the count from the previous paint.
            pageCount = max;
            UiUtil.drawScrollBar(g, x + panelWidth - 7, textY + 1, 6, (panelHeight - titleBarHeight) + 2, max, pageIndex, 1);
        }
    }

    /**
     * Only -5 (select) and -7 (back) are acted on, and with no listener every key is ignored. This
     * method does not request a repaint itself; Frame.handleKey does so afterwards.
     */
    public final void handleKey(int key) {
        if(listener == null) {
            return;
        }
        if(key == -5)
            listener.onSelect();
        else
        if(key == -7)
            listener.onBack();
    }

    /**
     * The first step switches to scroll mode and moves scrollLine to one line before the end of
     * the first page, so that page's last line shows again at the top. Later steps advance by a
     * full scroll page. With 8 and 12 per page and 30 lines, scrollLine goes 0, 7, 19. From 19, 19
     * + 12 = 31 is not below 30, so it stays, while pageIndex goes 0, 1, 2 and stops below 3.
     */
    public final boolean canMoveDown() {
        if(scrollable) {
            int max = (lineCount - (textAreaHeight / UiUtil.barHeight)) % (scrollAreaHeight / UiUtil.barHeight) == 0 ? ((lineCount - (textAreaHeight / UiUtil.barHeight)) / (scrollAreaHeight / UiUtil.barHeight)) + 1 : ((lineCount - (textAreaHeight / UiUtil.barHeight)) / (scrollAreaHeight / UiUtil.barHeight)) + 2;
            if(pageIndex + 1 < max) {
                pageIndex++;
            }
            // Either branch switches to scroll mode whenever the text is longer than the first
            // page.
            if(scrollLine == 0 && lineCount > textAreaHeight / UiUtil.barHeight) {
                pagedMode = false;
                linesPerPage = scrollAreaHeight / UiUtil.barHeight;
            } else if(lineCount > textAreaHeight / UiUtil.barHeight) {
                linesPerPage = scrollAreaHeight / UiUtil.barHeight;
                pagedMode = false;
            }
            if(lineCount > textAreaHeight / UiUtil.barHeight && scrollLine + linesPerPage < lineCount) {
                if(scrollLine == 0) {
                    scrollLine += (textAreaHeight / UiUtil.barHeight) - 1;
                    linesPerPage = scrollAreaHeight / UiUtil.barHeight;
                } else {
                    scrollLine += linesPerPage;
                }
                return true;
            }
            // Past the last full step it still returns true while the text is longer than one
            // page, so focus does not leave the panel. A first step lands where the one above
            // does, so canMoveUp finds the way back to the first page.
            if(lineCount > textAreaHeight / UiUtil.barHeight) {
                if(scrollLine == 0) {
                    scrollLine = textAreaHeight / UiUtil.barHeight - 1;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean canMoveRight() {
        return false;
    }

    public final boolean canMoveLeft() {
        return false;
    }

    public final boolean canMoveUp() {
        if(scrollable) {
            if(pageIndex > 0) {
                pageIndex--;
            }
            if(scrollLine == (textAreaHeight / UiUtil.barHeight) - 1) {
                pagedMode = true;
                linesPerPage = (textAreaHeight / UiUtil.barHeight) - 1;
                scrollLine = 0;
            }
            if(scrollLine > 0) {
                scrollLine -= linesPerPage;
                return true;
            }
        }
        return false;
    }

    public final void setHeight(int h) {
        panelHeight = h;
        layout();
    }

    /**
     * Splits the line at each '<' and draws the pieces side by side, each starting where the
     * previous one ended. With splitTags true, as the constructor sets it, the '<' characters are
     * not drawn: "a<b" draws "a", then "b".
     */
    private void drawTextLine(Graphics g, String line, int drawX, int drawY) {
        int segmentStartIndex = 0;
        int searchIndex = 0;
        int bracketIndex;
        while((bracketIndex = line.indexOf('<', searchIndex)) != -1) {
            if(bracketIndex != 0) {
                drawX += drawTextSegment(g, line.substring(segmentStartIndex, bracketIndex), drawX, drawY);
            }
            searchIndex = bracketIndex + 1;
            if(!splitTags) {
                drawX += drawTextSegment(g, line.substring(segmentStartIndex, searchIndex), drawX, drawY);
            }
            segmentStartIndex = searchIndex;
        }
        // atEnd is set once a line is drawn while pageIndex is on the last page.
        if(pageIndex == pageCount - 1 && !atEnd) {
            atEnd = true;
        }
        drawTextSegment(g, line.substring(segmentStartIndex), drawX, drawY);
    }

    /**
     * Draws with a top-left anchor. Returns the drawn width, so the next segment follows it.
     */
    private static int drawTextSegment(Graphics g, String text, int textX, int textY) {
        UiUtil.primaryFont.drawString(g, text, textX, textY, Graphics.TOP | Graphics.LEFT);
        return UiUtil.primaryFont.stringWidth(text);
    }

    /**
     * lines and the layout figures are kept, so the wrapped text can still be painted, without
     * title or image.
     */
    public final void dispose() {
        listener = null;
        image = null;
        paragraphs = null;
        text = null;
        title = null;
        System.gc();
    }
}
