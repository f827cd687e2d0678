package app.call;

import android.app.Activity;

import app.calldb.ContactDatabase;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Ticks once per second. The call starts when the tick count reaches the delay read at
 * construction.
 */
class CallTimerTask extends TimerTask {
    long startTime;
    int elapsed = 0;
    final CallFragment fragment;
    Activity activity;
    /** The timer that runs this task; a newer call replaces CallFragment.callTimer. */
    final Timer timer;

    CallTimerTask(CallFragment callFragment) {
        this.fragment = callFragment;
        timer = CallFragment.callTimer;
        // The delay is read once, so later changes do not affect a pending call.
        startTime = ContactDatabase.getRecordTime(fragment.getActivity());
        activity = fragment.getActivity();
    }

    @Override
    public void run() {
        this.elapsed += 1;
        if (elapsed >= startTime) {
            try {
                activity.startActivity(fragment.callIntent);
            }
            catch (Exception e) {
                if (fragment.getActivity() != null) fragment.getActivity().runOnUiThread(new FakeCallFailedRunnable(CallTimerTask.this));
            }
            // The timer stops after the first attempt, whether it succeeded or not, so the call
            // starts at most once. A newer call's timer is left running.
            timer.cancel();
            if (CallFragment.callTimer == timer) CallFragment.callTimer = null;
        }
    }
}
