/*
 * Starts a video fake call through CallFragment.startFakeCall, which schedules it and switches to
 * the home screen.
 */
package app.call;

import android.view.View;

class VideoCallClickListener implements View.OnClickListener {
    final CallFragment fragment;

    VideoCallClickListener(CallFragment callFragment) {
        this.fragment = callFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startFakeCall(CallType.video);
    }
}
