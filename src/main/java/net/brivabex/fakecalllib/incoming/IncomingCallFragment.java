/*
 * Base fragment for an incoming-call screen. onCreate reads the contact and call type, creates the
 * ringtone player, then calls findViews, scheduleTimeout and setupCallUi in that order. Subclasses
 * must supply findViews and setupCallUi. A three-minute timer runs TimeoutTask, which posts
 * TimeoutRunnable through backgroundView so that onCallTimeout runs on the UI thread. openActivity
 * and onCallTimeout both cancel the timer and stop the ringtone before the activity leaves.
 */
package net.brivabex.fakecalllib.incoming;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import app.ads.InterstitialAdHelper;
import app.call.AdConfigDefaults;
import app.call.CallApp;
import app.call.CallType;
import app.call.RingtonePlayer;
import app.call.StringIds;

import app.log.Logger;

import evveza.model.Contact;

import java.util.Timer;

public class IncomingCallFragment extends Fragment {

    protected TextView nameView;
    protected TextView numberView;
    protected ImageView backgroundView;
    protected ImageView avatarView;
    protected Contact contact;
    protected CallType callType;
    protected Timer timeoutTimer;
    protected RingtonePlayer ringtone;
    protected InterstitialAdHelper adsHelper;
    protected InterstitialAd interstitialAd;
    /**
     * Read by onCallTimeout: when true, the timeout finishes the activity directly instead of
     * going through finishCall.
     */
    public boolean answered;


    /**
     * Cancels the timer first so the pending timeout cannot fire against the finished activity.
     * Failures here are only logged, so the switch to cls still happens. callType is sent as its
     * enum name, which is the form valueOf expects.
     */
    public void openActivity(Class cls) {
        try {
            timeoutTimer.cancel();
            ringtone.stopRingtone();
        }catch(Exception ex) {
            Logger.error("FTLIBINCLFG", ex.getMessage(), ex);
        }
        Intent in=new Intent(getActivity(), cls);
        in.putExtra("contact", contact);
        in.putExtra("callType", callType.toString());
        startActivity(in);
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Enum.valueOf throws if the "callType" argument is null or is not one of CallType's
        // constant names.
        callType = CallType.valueOf(args.getString("callType"));
        contact = (Contact) args.getSerializable("contact");
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ringtone = new RingtonePlayer(getActivity());
        // findViews must run before the timer can fire, because TimeoutTask posts through
        // backgroundView.
        findViews();
        scheduleTimeout();
        setupCallUi();
    }

    // Subclasses override this.
    protected void findViews() {
        // Throwing null raises a NullPointerException, so any subclass that does not override this
        // fails in onCreate.
        throw null;
    }

    // Subclasses override this.
    protected void setupCallUi() {
        throw null;
    }

    /**
     * Finishes at once when no interstitial is loaded, or when shouldShowAd returns false. When
     * shouldShowAd returns true, the activity is not finished here.
     */
    public void finishCall() {

        if (!interstitialAd.isLoaded()) {
            getActivity().finish();
        } else {
            if (!adsHelper.shouldShowAd(StringIds.fullads_hangup, AdConfigDefaults.fullads_hangup_defVal)) {
                getActivity().finish();
            }
        }
    }

    protected void scheduleTimeout() {
        timeoutTimer = new Timer();
        // 3 * 60 * 1000 = 180000 ms, so this is a single run three minutes after onCreate.
        timeoutTimer.schedule(new TimeoutTask(this), 3 * 60 * 1000L);
    }

    /**
     * Runs on the UI thread through TimeoutRunnable. When isAllowed is true, the activity finishes
     * with no ad path at all.
     */
    public void onCallTimeout() {
        try {
            timeoutTimer.cancel();
            ringtone.stopRingtone();
        }catch(Exception ex) {
            Logger.error("FTLIBINCLFG", ex.getMessage(), ex);
        }

        // The application object must be a CallApp, or this cast throws.
        CallApp app = (CallApp) getActivity().getApplication();
        if (app.isAllowed(app)) {
            getActivity().finish();
        }
        else {
            // An answered call ends silently; otherwise the hang-up path may show ads
            if (answered) {
                getActivity().finish();
            } else {
                finishCall();
            }
        }
    }


}
