/*
 * Runnable posted to the main thread that calls onCallTimeout on the fragment held by its task.
 */
package net.brivabex.fakecalllib.incoming;

class TimeoutRunnable implements Runnable {

    final TimeoutTask task;
    TimeoutRunnable(TimeoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.onCallTimeout();
    }
}
