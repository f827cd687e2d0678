/*
 * Flips the recording switch, which then runs RecorderSwitchListener to save the new state and
 * show a toast.
 */
package app.call;

import android.view.View;

class VideoRecordClickListener implements View.OnClickListener {
    final CallFragment fragment;

    VideoRecordClickListener(CallFragment callFragment) {
        this.fragment = callFragment;
    }

    @Override
    public void onClick(View v) {
        boolean checked = !fragment.recordSwitch.isChecked();
        fragment.recordSwitch.setChecked(checked);
    }
}
