/*
 * Starts a voice fake call through CallFragment.startFakeCall, which schedules it and switches to
 * the home screen.
 */
package app.call;

import android.view.View;

class VoiceCallClickListener implements View.OnClickListener {
    final CallFragment fragment;

    VoiceCallClickListener(CallFragment callFragment) {
        this.fragment = callFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startFakeCall(CallType.voice);
    }
}
