/*
 * Shows a long toast saying the fake call could not start; CallTimerTask posts it to the UI thread
 * when launching the call intent throws.
 */
package app.call;

import android.widget.Toast;

class FakeCallFailedRunnable implements Runnable {
    final CallTimerTask task;

    FakeCallFailedRunnable(CallTimerTask callTimerTask) {
        this.task = callTimerTask;
    }

    @Override
    public void run() {
        Toast.makeText(task.fragment.getActivity(), "Can't start fake call, please try again.", Toast.LENGTH_LONG).show();
    }
}
