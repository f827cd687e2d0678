/*
 * Shows the active contact and lets the user pick a delay on a seek arc, then schedules a voice or
 * video fake call and sends the user to the home screen. The delay is saved through
 * ContactDatabase before a CallTimerTask is created, because the task reads it back from there and
 * counts one tick per second until it launches callIntent. The current contact and the running
 * timer are static, so all instances share them and only one fake call is pending at a time.
 */
package app.call;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.contacts.ui.ContactPhotoLoader;
import app.contacts.ui.PhotoSource;
import app.calldb.ContactDatabase;
import evveza.model.Contact;

import java.util.Timer;

import net.brivabex.views.SeekArc;

/**
 * Fragment that displays caller details and buttons to make voice/video call.
 */
public class CallFragment extends android.support.v4.app.Fragment {

    protected int layoutId;
    /**
     * Static, so every instance shares it. It is reloaded from the store on each onResume()
     * call.
     */
    protected static Contact currentCall;
    private TextView contactName;
    private TextView contactNumber;
    private ImageView profileImage;
    protected ContactDatabase callStore;
    protected Intent callIntent;
    private ImageView recordVideoButton;

    private SeekArc seekArc;
    Switch recordSwitch;
    private int progress;
    /**
     * Shared with CallTimerTask, which captures it when constructed and clears it after firing if
     * it is still the same timer.
     */
    static Timer callTimer;
    /**
     * Package-visible so SeekListener can write the delay label into it.
     */
    TextView seekArcLabel;

    @Override
    public void onDestroy() {
        this.callStore.close();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded each time the fragment returns to the foreground, so a change of active contact
        // made meanwhile is shown.
        currentCall = this.callStore.getActiveContact();
        contactName.setText(currentCall.getName());
        contactNumber.setText(currentCall.getNumber());
        // Clearing first keeps the previous contact's photo from showing while the new one loads.
        profileImage.setImageDrawable(null);
        ContactPhotoLoader.setPhotoOrLoadAsync(this.getActivity(), this.callStore, this.profileImage, DrawableRes.userprofile, currentCall);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before onCreateView inflates layoutId.
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        // Saved so a recreated view restores the arc from this key in onCreateView instead of from
        // the stored record time.
        outBundle.putInt("progress", seekArc.getProgress());
        super.onSaveInstanceState(outBundle);
    }

    /**
     * Schedules a fake call of the given type and switches to the home screen.
     */
    public void startFakeCall(CallType callType) {
        // Must be saved before the CallTimerTask is built below, since the task reads its firing
        // tick from ContactDatabase rather than from the arc.
        ContactDatabase.setRecordTime(getActivity(), seekArc.getProgress());

        // Delays of 4 or less get no toast. The text is built like the seek label: 75 gives
        // "1:15min", 65 is padded to "1:05min", and 30 gives "30secs".
        if (seekArc.getProgress() > 4) {
            StringBuilder builder = new StringBuilder();
            int minutes = seekArc.getProgress() / 60;
            if (minutes > 0) {
                builder.append(minutes);
                builder.append(":");
            }
            int seconds = seekArc.getProgress() % 60;
            if ((seconds < 10) & (minutes > 0)) {
                builder.append("0");
            }
            builder.append(seconds);
            if (minutes == 0) {
                builder.append((seconds > 1) ? "secs" : "sec");
            } else builder.append("min");
            Toast.makeText(getActivity(), "You will received a call in " + builder.toString(), Toast.LENGTH_LONG).show();
        }
        // Set before the timer starts, because CallTimerTask launches fragment.callIntent when it
        // fires.
        callIntent = this.buildCallIntent(callType);

        // Cancelling the previous timer drops any call still pending, so the new request replaces
        // it.
        if (callTimer != null) callTimer.cancel();
        // Assigned before the task is constructed, because the task stores CallFragment.callTimer
        // as its own timer.
        callTimer = new Timer();
        // The first run is immediate and counts 1, so a delay of 5 fires on the fifth run, about 4
        // seconds after this call, and a delay of 0 fires on the first run.
        callTimer.schedule(new CallTimerTask(this), 0, 1000);

        ((BaseCallActivity)getActivity()).goHome();
    }

    /**
     * Create intent for a fake call based on specified call type.
     */
    protected Intent buildCallIntent(CallType callType) {
        throw new NullPointerException();
    }

    protected void initViews() {
        throw new NullPointerException();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);

        ImageView editButton = (ImageView) view.findViewById(R.id.idViewEdit);
        editButton.setOnClickListener(new ContactEditListener(this));

        ImageView deleteButton = (ImageView) view.findViewById(R.id.idViewDelete);
        // currentCall must already be loaded by an earlier onResume, since this runs before this
        // instance's onResume; the tag carries the contact with the view passed to the activity's
        // click handler.
        deleteButton.setTag(this.currentCall);
        deleteButton.setOnClickListener(new DeleteListener(this));
        // Contacts whose source is PhotoSource.asset get no delete button.
        if (PhotoSource.asset.equals(this.currentCall.getContactSource()))
            deleteButton.setVisibility(View.GONE);

        profileImage = (ImageView) view.findViewById(R.id.idViewProfileImage);
        contactName = (TextView) view.findViewById(R.id.idViewContactName);
        contactNumber = (TextView) view.findViewById(R.id.idViewContactNumber);

        seekArc = view.findViewById(R.id.idViewSeekArc);
        seekArcLabel = view.findViewById(R.id.idViewSeekArcProgress);

        seekArc.setOnSeekArcChangeListener(new SeekListener(this));

        // A saved bundle wins over the stored record time, so recreating the view keeps an arc
        // position that startFakeCall has not saved yet.
        if (savedInstanceState != null) {
            progress = savedInstanceState.getInt("progress");
        }
        else {
            progress = ContactDatabase.getRecordTime(getActivity());
        }
        seekArc.setProgress(progress);

        recordSwitch = (Switch) view.findViewById(R.id.idViewSwitchRecorder);
        // The stored state is applied before the listener is attached, so restoring it neither
        // saves it again nor shows a toast.
        recordSwitch.setChecked(ContactDatabase.getRecordVideo(getActivity()));
        recordSwitch.setOnCheckedChangeListener(new RecorderSwitchListener(this));

        recordVideoButton = view.findViewById(R.id.idViewRecordVideo);
        recordVideoButton.setOnClickListener(new VideoRecordClickListener(this));
        // Below API 21 the recording switch and its button are hidden.
        if (!CallApp.isLollipop()) {
            recordSwitch.setVisibility(View.GONE);
            recordVideoButton.setVisibility(View.GONE);
        }

        ImageView startVoiceCall = (ImageView) view.findViewById(R.id.idViewMakeVoiceCall);
        startVoiceCall.setSelected(true);
        startVoiceCall.setOnClickListener(new VoiceCallClickListener(this));

        ImageView startVideoCall = (ImageView) view.findViewById(R.id.idViewMakeVideoCall);
        startVideoCall.setSelected(true);
        startVideoCall.setOnClickListener(new VideoCallClickListener(this));

        return view;
    }

}
