/*
 * TimerTask that moves the timeout from the Timer thread to the UI thread by posting a
 * TimeoutRunnable through backgroundView.
 */
package net.brivabex.fakecalllib.incoming;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {

    final IncomingCallFragment fragment;

    TimeoutTask(IncomingCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.backgroundView.post(new TimeoutRunnable(this));
    }
}
