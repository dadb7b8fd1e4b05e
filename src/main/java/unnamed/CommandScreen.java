/*
 * Draws a bar of command labels at the bottom of the screen and turns key codes into command
 * callbacks or menu moves. addCommand stores commands in order and recomputes the two bar
 * commands: with up to two, the first sits on the left and the newest on the right; with more, the
 * left becomes a fixed Options command that opens a pop-up menu of every command but the last,
 * sized and placed when the command is added. keyPressed opens, moves through or closes that menu,
 * fires listener.commandAction with MainCanvas.getInstance(), passes other keys to the subclass's
 * handleOtherKey and then repaints. Subclasses draw their own content and react to the forwarded
 * keys.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class CommandScreen
{
    /**
     * Commands in the order added; when there are more than two, the last is the right bar command
     * and the others fill the menu rows from top to bottom.
     */
    private Vector items;
    /**
     * Left bar command and the label paint shows for it; while a menu exists it holds
     * optionsCommand when the menu is closed and cancelCommand when it is open.
     */
    private Command leftCommand;
    private Command rightCommand;
    /**
     * Receives every fired command; it must be non-null for the left and right bar keys to act,
     * and selecting a menu row calls it without a null check.
     */
    public CommandListener listener;
    private Command cancelCommand;
    private Command optionsCommand;
    private Image background;
    /**
     * Public so callers can see whether the menu is showing; keyPressed is what sets and clears
     * it.
     */
    public boolean menuOpen;
    /**
     * Menu width and top edge, computed by addCommand from the labels and the command count;
     * menuMaxWidth caps the width.
     */
    private int menuWidth;
    private boolean menuFitsLabel;
    private int menuY;
    private int menuMaxWidth;
    /**
     * Highlighted menu row, kept between 0 and items.size() - 2 by the arrow keys and reset to 0
     * whenever the menu closes.
     */
    private int selectedIndex;
    /**
     * Set true here, so paint draws the gradient image rather than the flat filled bar.
     */
    private boolean useImageBar;

    public CommandScreen()
    {
        this.items = new Vector();
        this.leftCommand = null;
        this.rightCommand = null;
        this.listener = null;
        this.cancelCommand = new Command("Cancel", Command.OK, 1);
        this.optionsCommand = new Command("Options", Command.OK, 1);
        this.background = null;
        this.menuOpen = false;
        this.menuWidth = 0;
        this.menuFitsLabel = false;
        this.menuY = 0;
        this.menuMaxWidth = 0;
        this.selectedIndex = 0;
        this.useImageBar = true;
        // A failure here is swallowed, leaving background null and menuMaxWidth at 0.
        try {
            this.background = UiUtil.verticalGradient(9617387, 2442132, UiUtil.canvasWidth, 14);
            // The menu may take 36% of the screen width; a 240-pixel canvas gives 240 * 36 / 100 =
            // 86.
            this.menuMaxWidth = UiUtil.canvasWidth * 36 / 100;
        }
        catch (Exception ex) {}
    }

    public final void addCommand(final Command command) {
        this.items.addElement(command);
        // Both bar commands are recomputed from the whole list on each call; the first command
        // goes on the left.
        if (this.items.size() >= 1) {
            if (this.items.elementAt(0) != null) {
                this.leftCommand = (Command)this.items.elementAt(0);
            }
            else {
                this.leftCommand = null;
            }
        }
        if (this.items.size() >= 2) {
            if (this.items.elementAt(1) != null) {
                // The right command is the most recently added one, not simply the second.
                this.rightCommand = (Command)this.items.lastElement();
            }
            else {
                this.rightCommand = null;
            }
        }
        // With more than two commands the left soft key opens a menu of all but the last one
        if (this.items.size() > 2) {
            this.leftCommand = this.optionsCommand;
            // Only the labels of the menu rows, all commands but the last, are measured, and in
            // characters rather than pixels.
            int longestLabel = ((Command)this.items.elementAt(0)).getLabel().length();
            int i = 0;
            int labelLength = 0;
            while (i < this.items.size() - 1) {
                if ((labelLength = ((Command)this.items.elementAt(i)).getLabel().length()) > longestLabel) {
                    longestLabel = labelLength;
                }
                ++i;
            }
            boolean fitsLabel;
            // Width is estimated as characters times the width of 'M': an 8-character label with a
            // 9-pixel 'M' gives 72, which is under 86, so the menu is 72 pixels wide; otherwise
            // paint falls back to menuMaxWidth.
            if (longestLabel * UiUtil.primaryFont.charWidth('M') < this.menuMaxWidth) {
                fitsLabel = true;
            }
            else {
                fitsLabel = false;
            }
            this.menuWidth = (fitsLabel ? (longestLabel * UiUtil.primaryFont.charWidth('M')) : (this.menuMaxWidth + 3));
            this.menuFitsLabel = fitsLabel;
            // Places the menu so its rows end at the top of the bar: four commands give three
            // rows, and with barHeight 12 each row is 18 pixels, so menuY = canvasHeight - 54.
            this.menuY = UiUtil.canvasHeight - (this.items.size() - 1) * (UiUtil.barHeight + 6);
        }
    }

    /**
     * Paints only the bar and the open menu, starting at y = UiUtil.canvasHeight; the screen's own
     * content is left to paintContent.
     */
    public final void paint(final Graphics graphics) {
        final int barY = UiUtil.canvasHeight;
        if (this.useImageBar) {
            graphics.drawImage(this.background, 0, barY, Graphics.TOP | Graphics.LEFT);
        }
        else {
            graphics.setColor(13181989);
            graphics.fillRect(0, barY, UiUtil.canvasWidth, UiUtil.barHeight + 10);
            graphics.setColor(13181989);
            graphics.fillRect(0, barY, UiUtil.canvasWidth >> 1, UiUtil.barHeight + 10);
        }
        if (this.leftCommand != null) {
            UiUtil.secondaryFont.drawString(graphics, this.leftCommand.getLabel(), 5, barY + 1, Graphics.TOP | Graphics.LEFT);
        }
        if (this.rightCommand != null) {
            final int stringWidth = UiUtil.secondaryFont.stringWidth(this.rightCommand.getLabel());
            // The right label ends 28 pixels short of the right edge.
            UiUtil.secondaryFont.drawString(graphics, this.rightCommand.getLabel(), UiUtil.canvasWidth - stringWidth - 28, barY + 1, Graphics.TOP | Graphics.LEFT);
        }
        if (this.menuOpen) {
            // An open menu with two or fewer commands has no rows, so only the bar is drawn.
            if (this.items.size() <= 2) {
                return;
            }
            final int entryCount = this.items.size() - 1;
            final int rowHeight = UiUtil.barHeight + 6;
            graphics.setColor(3158064);
            final int menuX = 8;
            final int menuY = this.menuY;
            final int menuWidth = this.menuFitsLabel ? this.menuWidth : this.menuMaxWidth;
            graphics.fillRect(menuX, menuY, menuWidth, entryCount * rowHeight);
            int i = 0;
            int rowY = 0;
            // Each row gets a white outline; the selected row is filled white and labelled in
            // primaryFont, the others keep the dark fill and use secondaryFont, with all text
            // inset to x = 12.
            while (i < this.items.size() - 1) {
                graphics.setColor(16777215);
                rowY = i * rowHeight + this.menuY;
                graphics.drawRect(menuX, rowY, menuWidth, rowHeight);
                graphics.setColor(16777215);
                if (i == this.selectedIndex) {
                    rowY = i * rowHeight + this.menuY + 1;
                    graphics.fillRect(menuX + 1, rowY, menuWidth - 1, rowHeight - 1);
                    UiUtil.primaryFont.drawString(graphics, ((Command)this.items.elementAt(i)).getLabel(), 12, i * rowHeight + this.menuY + 3, Graphics.TOP | Graphics.LEFT);
                }
                else {
                    UiUtil.secondaryFont.drawString(graphics, ((Command)this.items.elementAt(i)).getLabel(), 12, i * rowHeight + this.menuY + 3, Graphics.TOP | Graphics.LEFT);
                }
                ++i;
            }
        }
    }

    /**
     * Fills the bar area with one colour, 14 pixels taller than barHeight, and draws no labels.
     */
    public static void paintBar(final Graphics graphics, final int color) {
        final int canvasHeight = UiUtil.canvasHeight;
        graphics.setColor(color);
        graphics.fillRect(0, canvasHeight, UiUtil.canvasWidth, UiUtil.barHeight + 14);
    }

    /**
     * Each path ends in a repaint, either inside the menu branches before they return or after the
     * switch.
     */
    public final void keyPressed(final int keyCode) {
        switch (keyCode) {
            case -8: {
                this.handleOtherKey(keyCode);
                break;
            }
            case -7: {
                // The right command is ignored while the menu is open.
                if (this.listener != null && !this.menuOpen && this.rightCommand != null) {
                    this.listener.commandAction(this.rightCommand, MainCanvas.getInstance());
                }
                break;
            }
            case -6: {
                if (this.listener != null && this.leftCommand != null) {
                    // With more than two commands this key only toggles the menu and swaps the
                    // left label; it fires no command itself.
                    if (this.items.size() > 2) {
                        if (!this.menuOpen) {
                            this.menuOpen = true;
                            this.leftCommand = this.cancelCommand;
                            MainCanvas.getInstance().repaint();
                            return;
                        }
                        this.menuOpen = false;
                        this.leftCommand = this.optionsCommand;
                        this.selectedIndex = 0;
                        MainCanvas.getInstance().repaint();
                        return;
                    }
                    this.listener.commandAction(this.leftCommand, MainCanvas.getInstance());
                }
                break;
            }
            case -5: {
                // Closes the menu before firing, so a listener that changes screens sees it
                // closed; selectedIndex never reaches the last command, which stays on the right
                // key.
                if (this.menuOpen) {
                    this.menuOpen = false;
                    this.leftCommand = this.optionsCommand;
                    this.listener.commandAction((Command)this.items.elementAt(this.selectedIndex), MainCanvas.getInstance());
                    this.selectedIndex = 0;
                    break;
                }
                this.handleOtherKey(keyCode);
                break;
            }
            case -2: {
                // While the menu is open the arrow keys stop at the first and last rows and are
                // not forwarded.
                if (this.items.size() > 2 && this.menuOpen) {
                    if (this.selectedIndex < this.items.size() - 2) {
                        ++this.selectedIndex;
                        MainCanvas.getInstance().repaint();
                    }
                    break;
                }
                this.handleOtherKey(keyCode);
                break;
            }
            case -1: {
                if (this.items.size() > 2 && this.menuOpen) {
                    if (this.selectedIndex > 0) {
                        --this.selectedIndex;
                        MainCanvas.getInstance().repaint();
                    }
                    break;
                }
                this.handleOtherKey(keyCode);
                break;
            }
            case Canvas.KEY_NUM5: {
                this.handleOtherKey(keyCode);
                break;
            }
            default: {
                this.handleOtherKey(keyCode);
                break;
            }
        }
        MainCanvas.getInstance().repaint();
    }

    public abstract void paintContent(final Graphics g);

    /**
     * Receives each key code the bar and menu do not consume, including the select key when no
     * menu is open.
     */
    public abstract void handleOtherKey(final int key);

    public abstract void refresh();
}
