/*
 * Runs the first callback passed to runOnce and ignores later ones. The flag is set only after the
 * callback returns, so a callback that throws leaves the next call free to run.
 */
package com.cyvolio.meika.common;

public class OnceRunner {
    private boolean done;

    public OnceRunner() {
        this.done = false;
    }

    public void runOnce(Runnable callback) {
        if (!this.done) {
            callback.run();
            this.done = true;
        }
    }
}
