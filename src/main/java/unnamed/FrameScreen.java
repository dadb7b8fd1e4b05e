/*
 * A CommandScreen that holds a stack of Frames and draws each one on every paint, then the command
 * bar or a plain white bar on top of them. The frame added most recently becomes currentFrame and
 * receives keys that are not commands. refresh disposes that frame's focused item; MainCanvas
 * calls it when this screen is replaced or hidden.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class FrameScreen extends CommandScreen
{

    private Vector frames;
    private Frame currentFrame;
    private MainCanvas canvas;
    public boolean showFrame;

    public FrameScreen()
    {
        frames = new Vector();
        canvas = null;
        showFrame = true;
        canvas = MainCanvas.getInstance();
    }

    public final void refresh()
    {
        if(currentFrame != null)
            currentFrame.disposeItems();
    }

    /**
     * addFrame must have run first, since currentFrame is null until then.
     */
    public final void handleOtherKey(int key)
    {
        currentFrame.handleKey(key);
    }

    /**
     * The clip is narrowed to each frame's image while it renders and is drawn, then restored, so
     * no frame paints outside its rectangle. Frames draw in the order they were added, so later
     * ones cover earlier ones.
     */
    public final void paintContent(Graphics g)
    {
        for(int i = 0; i < frames.size(); i++)
        {
            int x = g.getClipX();
            int y = g.getClipY();
            int width = g.getClipWidth();
            int height = g.getClipHeight();
            Frame frame = (Frame)frames.elementAt(i);
            g.setClip(frame.x, frame.y, frame.getImageWidth(), frame.getImageHeight());
            frame.render();
            g.drawImage(frame.buffer, frame.x, frame.y, Graphics.TOP | Graphics.LEFT);
            g.setClip(x, y, width, height);
        }

        if(showFrame)
            super.paint(g);
        else
            paintBar(g, 0xffffff);
    }

    public final void addFrame(int x, int y, Frame frame)
    {
        frame.setPosition(x, y);
        frame.owner = this;
        frames.addElement(frame);
        currentFrame = frame;
        canvas.repaint();
    }

    public final void requestRepaint()
    {
        canvas.repaint();
    }
}
