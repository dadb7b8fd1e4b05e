/*
 * Item that shows a centred logo and title, wrapped about text, then a framed box of two more
 * wrapped text blocks, and closes on any key. setHeight wraps all three texts to the current width
 * and starts a repeating Scheduler on this item, so setWidth and aboutText must come before it and
 * setImages before the first paint. A key stops the scheduler, clears selected and calls
 * listener.onSelect; dispose drops images, text and listener and asks for garbage collection.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Item
{
    private Image logo;
    /**
     * Created here, and again in startAnimation after stopAnimation has cleared it.
     */
    private Scheduler animator;
    public ItemCallback listener;
    private Image title;
    /**
     * Must be set before setHeight, which wraps it.
     */
    public String aboutText;
    private String[] aboutLines;
    public String[] creditLines;
    /**
     * Wrapped 10 pixels narrower than the other texts.
     */
    public String[] licenseLines;

    public SplashScreen() {
        this.logo = null;
        this.animator = new Scheduler();
        this.listener = null;
        this.title = null;
        this.aboutText = null;
        this.aboutLines = null;
    }

    public final void setImages(final Image logo, final Image title) {
        this.logo = logo;
        this.title = title;
    }

    public final void setWidth(final int width) {
        super.width = width;
    }

    public final void setHeight(final int height) {
        super.height = height;
        // Wrapping uses super.width, so setWidth has to come first.
        this.loadText();
    }

    private void loadText() {
        this.aboutLines = UiUtil.wrap(this.aboutText, super.width, UiUtil.accentFont);
        this.creditLines = UiUtil.wrap("\u00a9.\u00fb_\u00e0p A\u00a9\u00a7u @YoL\u00b0u \u00f9U\u00f4\u00af\u00f9TVol\u00d7.", super.width, UiUtil.accentFont);
        this.licenseLines = UiUtil.wrap("Au\u00fbXu\u00a9\u00fa_ B\u00fbQVR[ \u00f9Y\u00b0\u00c2\u00d3.", super.width - 10, UiUtil.accentFont);
        this.startAnimation();
    }

    public final void paint(final Graphics graphics) {
        final int x = super.x;
        int y = super.y;
        graphics.setColor(14342874);
        // Subtraction binds tighter than >>, so this halves the spare width: a 240-wide item with
        // a 100-wide logo places it at x + 70.
        graphics.drawImage(this.logo, x + (super.width - this.logo.getWidth() >> 1), y, Graphics.TOP | Graphics.LEFT);
        y += this.logo.getHeight() + 5;
        graphics.drawImage(this.title, x + (super.width - this.title.getWidth() >> 1), y, Graphics.TOP | Graphics.LEFT);
        y += this.title.getHeight() + 5;
        for (int i = 0; i < this.aboutLines.length; ++i) {
            UiUtil.primaryFont.drawString(graphics, this.aboutLines[i], x + 5, y, Graphics.TOP | Graphics.LEFT);
            // Each line advances by UiUtil.barHeight, not by the font's own height.
            y += UiUtil.barHeight;
        }
        y += 5;
        // The box starts 3 pixels above the credit text and stops 10 pixels above the item's
        // bottom edge.
        final int boxHeight = super.y + super.height - (y - 3) - 10;
        graphics.setColor(16185855);
        graphics.fillRect(x, y - 3, super.width, boxHeight);
        graphics.setColor(14215679);
        graphics.drawRect(x, y - 3, super.width, boxHeight);
        for (int j = 0; j < this.creditLines.length; ++j) {
            UiUtil.accentFont.drawString(graphics, this.creditLines[j], x + 5, y, Graphics.TOP | Graphics.LEFT);
            y += UiUtil.barHeight;
        }
        y += 5;
        for (int k = 0; k < this.licenseLines.length; ++k) {
            UiUtil.accentFont.drawString(graphics, this.licenseLines[k], x + 5, y, Graphics.TOP | Graphics.LEFT);
            y += UiUtil.barHeight;
        }
    }

    /**
     * Any key dismisses, whatever its code.
     */
    public final void handleKey(final int key) {
        this.dismiss();
    }

    private void dismiss() {
        this.stopAnimation();
        super.selected = false;
        try {
            // An exception from the listener, including a null listener, is logged instead of
            // propagating.
            this.listener.onSelect();
        }
        catch (Exception ex) {
            UiUtil.debugLog("MSplash.dismiss()");
        }
    }

    /**
     * All four move checks refuse, so focus stays here until a key dismisses it.
     */
    public final boolean canMoveDown() {
        return false;
    }

    public final boolean canMoveLeft() {
        return false;
    }

    public final boolean canMoveRight() {
        return false;
    }

    public final boolean canMoveUp() {
        return false;
    }

    public final void onShow() {
        super.requestRepaint();
    }

    private void startAnimation() {
        // Lets the animation start again after stopAnimation has discarded the scheduler.
        if (this.animator == null) {
            this.animator = new Scheduler();
        }
        this.animator.scheduleRepeating(this, 50L, 40L);
    }

    private void stopAnimation() {
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
    }

    public final void dispose() {
        this.logo = null;
        this.stopAnimation();
        this.listener = null;
        this.title = null;
        this.aboutText = null;
        this.aboutLines = null;
        // Only a request; the runtime decides when to collect.
        System.gc();
    }
}
