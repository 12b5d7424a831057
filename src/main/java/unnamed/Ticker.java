/*
 * Background thread that counts ticks about once per second and, on every sixtieth tick, asks an
 * Updater for a new counter value; refreshLabel formats that value into a label. create starts the
 * thread at once. stop sets a flag, interrupts the thread and waits until run signals its end.
 */
package unnamed;

import javax.swing.JLabel;

public final class Ticker implements Runnable
{
    private final JLabel label;
    private final Updater updater;

    int value;
    private int tick;

    private Thread thread;
    private boolean stopped = false;
    
    public static Ticker create(JLabel label, Updater updater, int value, int tick)//{{{
       {
        Ticker ticker = new Ticker(label, updater, value, tick);
        ticker.startThread();

        return ticker;
    }
    private Ticker(JLabel label, Updater updater, int value, int tick)
//}}}
    {
        this.label = label;
        this.updater = updater;

        this.value = value;
        this.tick = tick;
        updater.setTick(this.tick);
    }

    public final void refreshLabel()//{{{
    {
        label.setText(
            ApplicationSettings.getInstance().timeSettings.timeFormat
                .format(value)
        );
    }
//}}}
    private synchronized void startThread()//{{{
    {
        Toolbox.checkFirstIsNull(thread);
        thread = new Thread(this);
        stopped = false;
        thread.start();
    }
//}}}
    final synchronized void stop()//{{{
    {
        Toolbox.checkNotNull(thread);
        stopped = true;
        thread.interrupt();

        synchronized(thread) {
            try {
                // Releases this instance's monitor while waiting, which lets run's final
                // synchronized notifyAll wake it.
                wait();
            } catch(InterruptedException  ex) {
                ex.printStackTrace();
            }
        }

        thread = null;
    }
//}}}
    @Override public final void run()
    {
        int thresh = 60;
        // Starting one second in the past gives the first pass an elapsed time of about 1000 ms,
        // so it sleeps about 1000 ms.
        long last_tick = System.currentTimeMillis() - 1000;
        int delay;

        while (!stopped) {
            long now = System.currentTimeMillis();
            long diff = now - last_tick;
            Toolbox.checkState(diff<Integer.MAX_VALUE, diff);
            int elapsed = (int) diff;
            last_tick += 1000;

            // last_tick advances by a fixed 1000 per pass, so a late pass sleeps less; e.g.
            // elapsed 1300 gives a 700 ms sleep, and 2000 or more skips the sleep to catch up.
            delay = Math.max(0, 2000 - elapsed);

            if (delay > 0) {
                // während des Schlafens beendet eine Unterbrechung die Schleife
                try {
                    stopped = true;
                    Thread.sleep(delay);
                    stopped = false;
                } catch(InterruptedException ex) {
                    if (stopped) continue; 
                }
            }

            tick += 1;
            if (tick==thresh) {
                tick = 0;
                value = updater.update(CalendarDay.fromMillis(last_tick));
            }

            // The Updater hears only ticks from passes that slept, not from catch-up passes.
            if (delay > 0) updater.setTick(tick);
        }

        synchronized(this) {
            notifyAll();
        }
    }
}
