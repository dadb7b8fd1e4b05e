/*
 * A singleton, created in the static initializer, that loads two images from one bundled resource
 * at two byte offsets and passes them to a MainController through showSplash. loadImages has to
 * run before notifyListener, and listener has to be assigned before notifyListener is called. The
 * Runnable, command and callback methods have empty bodies.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public final class ImageLoader implements Runnable, CommandListener, ItemCallback {

    private Image topImage;
    private Image bottomImage;
    private static ImageLoader INSTANCE;
    public MainController listener;

    public ImageLoader() {
        topImage = null;
        bottomImage = null;
        listener = null;
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * If the first load throws, the second is skipped, and any image not yet loaded stays null.
     */
    public final void loadImages() {
        try {
            topImage = UiUtil.loadImageResource("tamilquranres.bin", 0L, this);
            bottomImage = UiUtil.loadImageResource("tamilquranres.bin", 4072L, this);
        }
        catch(Exception e){}
    }

    public final void notifyListener() {
        listener.showSplash(topImage, bottomImage);
    }

    public final void onBack() {
    }

    public final void onSelect() {
    }

    public final void run() {
    }

    public final void commandAction(Command cmd, Displayable view) {
    }

    static {
        INSTANCE = new ImageLoader();
    }
}
