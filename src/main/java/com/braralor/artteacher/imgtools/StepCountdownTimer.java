package com.braralor.artteacher.imgtools;

import com.braralor.artteacher.listener.ResetListener;
import com.braralor.artteacher.util.testlab.TestLabDetector;

/**
 * Countdown timer that notifies the listener
 * after a fixed number of seconds
 */
public final class StepCountdownTimer extends Thread {

    private int state = 0; // 0-paused, 1-counting, 2-stopped

    private int elapsedSeconds = 0;
    
    private boolean started = false;

    public ResetListener listener = null;

    private int timeoutSeconds = 5;

    /**
     * Starts the countdown
     * @param timeoutSeconds delay in seconds
     */
    public final synchronized void startCountdown(int timeoutSeconds) {

        this.timeoutSeconds = TestLabDetector.isTestLab() ? 0 : timeoutSeconds;

        this.elapsedSeconds = 0;
        this.state = 1;

        if (!this.started) {
            this.started = true;
            this.start();
        }
    }

    /**
     * Starts the countdown with the default delay
     */
    public final synchronized void startDefaultCountdown() {

        this.startCountdown(5);
    }

    /**
     * Pauses the timer
     */
    public final synchronized void pause() {

        this.state = 0;
    }

    /**
     * Stops the timer
     */
    public final synchronized void shutdown() {

        this.state = 2;
    }

    /**
     * Polls once a second. While paused it holds the count at 0. While counting it pauses itself
     * once the timeout is reached, then calls onReset. With the default 5, onReset comes about 5
     * seconds after startCountdown. An interrupt ends the thread.
     */
    @Override
    public final void run() {

    	try {
            while (this.state != 2) {
    
                while (this.state == 0) {
                    this.elapsedSeconds = 0;
                    sleep(1000);
                }
    
                while (this.state == 1 && this.elapsedSeconds < this.timeoutSeconds) {
    
                    this.elapsedSeconds++;
                    
    
                    sleep(1000);
                }
    
                if (this.state == 1 && this.elapsedSeconds >= this.timeoutSeconds) {
    
                    // Paused before the listener runs, so a countdown it restarts is kept.
                    this.state = 0;

                    // do reset here
                    if (this.listener != null) {
                        this.listener.onReset();
                    }
    
                }
            }
    	} catch (InterruptedException e) {
            e.printStackTrace();
    	}
    }
}
