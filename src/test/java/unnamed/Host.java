package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per JVM in MicroEmulator's headless host and drives it on the host's
 * event thread, so the tests never race the host's own painting.
 */
final class Host {
    static final int WIDTH = 176;
    /** The host's full-screen canvas, as the default device has it. */
    static final int HEIGHT = 220;
    private static boolean started;

    private Host() {
    }

    static synchronized void start() throws InterruptedException {
        if (started) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        Thread host = new Thread(() -> Headless.main(
                new String[] {"--rms", "memory", "--appclassloader", "system", "com.pj.midlet.QuranMidlet"}));
        host.setDaemon(true);
        host.start();
        // UiUtil and MainCanvas need the host's device, so they are touched only once the MIDlet exists.
        await(() -> MIDletBridge.getCurrentMIDlet() != null);
        await(() -> UiUtil.getDisplay() != null && UiUtil.getDisplay().getCurrent() == MainCanvas.getInstance());
        started = true;
    }

    interface Condition {
        boolean holds();
    }

    static void await(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("host did not get there in time");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the task on the host's event thread and waits for it. */
    static void onHost(final Runnable task) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final Throwable[] failure = new Throwable[1];
        UiUtil.getDisplay().callSerially(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                done.countDown();
            }
        });
        if (!done.await(30, TimeUnit.SECONDS)) {
            throw new AssertionError("host event thread did not run the task");
        }
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    static void keys(final int... codes) throws InterruptedException {
        for (final int code : codes) {
            onHost(() -> MainCanvas.getInstance().keyPressed(code));
        }
    }

    /** What the canvas shows now, painted into an image the size of the program's area. */
    static Image screen() throws InterruptedException {
        final Image image = Image.createImage(WIDTH, HEIGHT);
        onHost(() -> MainCanvas.getInstance().paint(image.getGraphics()));
        return image;
    }

    static Image paint(Item item, int width, int height) {
        Image image = Image.createImage(width, height);
        item.paint(image.getGraphics());
        return image;
    }

    static int rgb(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xffffff;
    }

    /** Length of the run of pixels of the colour found at x, y, going right along row y. */
    static int run(Image image, int x, int y) {
        int colour = rgb(image, x, y);
        int end = x;
        while (end < image.getWidth() && rgb(image, end, y) == colour) {
            end++;
        }
        return end - x;
    }
}
