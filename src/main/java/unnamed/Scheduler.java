/*
 * Wraps a java.util.Timer that calls onShow on a SplashScreen after a delay, either once or at a
 * fixed rate. Each new schedule cancels any earlier timer, so at most one task is pending; cancel
 * stops it.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public final class Scheduler {
    private Timer timer;
    public SplashScreen target;
    public long delay;
    public int periodic;

    public Scheduler() {
        timer = null;
        delay = 0L;
        periodic = 0;
    }

    private void schedule(SplashScreen target, long delayTime) {
        this.target = target;
        TimerTask task = new TimerTask() {
            public final void run() {
                // Runs on the timer's own thread.
                Scheduler.this.target.onShow();
            }
        };

        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // scheduleRepeating sets periodic, so its delay1 is the first wait and delay2 the period.
        // For example, 0 and 3000 fire at once and then every three seconds.
        if(periodic == 0)
            timer.schedule(task, delayTime);
        else
            timer.scheduleAtFixedRate(task, delay, delayTime);
    }

    public final void scheduleRepeating(SplashScreen sc, long delay1, long delay2) {
        periodic = 1;
        delay = delay1;
        schedule(sc, delay2);
    }

    public final void cancel() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
