/*
 * Worker thread that, after setRunning stores a period and a Handler, sends empty message 0 to
 * that handler after each sleep of speed milliseconds until stopRunning clears the flag and
 * interrupts it. setRunning must come before start, or run sees running false and ends at once.
 */
package miviLix.MagicLight;

import android.os.Handler;

public class BackgroundThread extends Thread {
    volatile boolean running = false;
    int speed;
    Handler handler;

    void setRunning(int speed, Handler handler) {
        this.speed = speed;
        this.handler = handler;
        running = true;
    }

    void stopRunning() {
        running = false;
        interrupt();
    }

    @Override
    public void run() {
        while (running) {
            try {
                sleep(speed);
            } catch (InterruptedException e) {
                // An interrupt from stopRunning during the sleep ends the thread here, so no
                // message follows the stop.
                return;
            }
            handler.sendEmptyMessage(0);
        }
    }
}
