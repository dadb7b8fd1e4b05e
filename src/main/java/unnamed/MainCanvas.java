/*
 * Full-screen canvas singleton that shows one CommandScreen at a time and passes paint and key
 * presses straight through to it. setScreen tells the outgoing screen to refresh, makes this
 * canvas the current display and repaints. hideNotify casts the screen to FrameScreen, so a screen
 * shown while the canvas can be hidden has to be a FrameScreen.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends FullCanvas  {
    private CommandScreen screen;
    private static MainCanvas INSTANCE = new MainCanvas();

    public final void sizeChanged(int wh,int ht)
    {
        int width=getWidth(); //getting screen width
        int height=getHeight();//getting screen height
        UiUtil.debugLog("Example-Soft Console Display ----->INSIDE SIZE CHANGED::"+width);
        UiUtil.debugLog("Example-Soft Console Display ----->INSIDE SIZE CHANGED::"+height);
    }



    public static MainCanvas getInstance() {
        return INSTANCE;
    }

    public final void setScreen(CommandScreen cmdscreen) {
        // refresh is skipped when the same screen is set again or either screen is null, so
        // re-setting the current screen keeps its items.
        if(screen != null && cmdscreen != null && !screen.equals(cmdscreen)) {
            screen.refresh();
        }
        screen = cmdscreen;
        if(UiUtil.getDisplay().getCurrent() != this) UiUtil.getDisplay().setCurrent(this);
        repaint();
    }

    public final void paint(Graphics g) {
        if(screen != null) {
            screen.paintContent(g);
        }

    }

    public final void keyPressed(int keyCode) {
        if(screen != null) {
            screen.keyPressed(keyCode);
        }
    }

    public final void showNotify() {
    }

    public final void hideNotify() {
        if(screen != null) {
            ((FrameScreen)screen).refresh();
        }
    }

    public final int getScreenWidth() {
        return this.getWidth();
    }
}
