/*
 * Saves each change of the video recording switch through ContactDatabase and confirms it with a
 * short toast; it also fires when VideoRecordClickListener flips the switch in code.
 */
package app.call;

import android.widget.CompoundButton;
import android.widget.Toast;

import app.calldb.ContactDatabase;

class RecorderSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CallFragment fragment;

    RecorderSwitchListener(CallFragment callFragment) {
        this.fragment = callFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ContactDatabase.setRecordVideo(fragment.getActivity(), isChecked);
        Toast.makeText(fragment.getActivity(), isChecked ? "Record enabled" : "Not record", Toast.LENGTH_SHORT).show();
    }

}
