/*
 * Carries the filter index captured at posting time and applies it through the owning callback's
 * activity when the handler runs it.
 */
package com.cyvolio.camera;

class DelayedTaskRunnable implements Runnable {
    final DelayedPostCallback owner;
    private final int position;

    DelayedTaskRunnable(DelayedPostCallback owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.activity.selectFilter(position);
    }
}
