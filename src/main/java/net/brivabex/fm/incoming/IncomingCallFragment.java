/*
 * App-specific incoming-call screen built on the fakecalllib base fragment, which supplies
 * contact, callType, ringtone and the view fields. onCreateView inflates the voice or video layout
 * and stores its views, and onResume fills them with the caller's name, number and picture.
 * setupCallUi starts loading an interstitial through IncomingInterstitialAd, findViews plays the
 * ring sound, and onClick routes the hang-up and accept buttons.
 */
package net.brivabex.fm.incoming;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.call.CallApp;
import app.contacts.ui.ContactPhotoLoader;
import app.media.thumb.ThumbnailRenderer;
import app.remoteconfig.RemoteConfig;
import app.log.Logger;

import com.google.android.gms.ads.InterstitialAd;

import net.brivabex.fm.R;
import net.brivabex.fm.oncall.AppOnCallActivity;

public class IncomingCallFragment extends net.brivabex.fakecalllib.incoming.IncomingCallFragment
        implements View.OnClickListener {

    // shows the caller's name, number and photo
    @Override
    public void onResume() {
        super.onResume();

        nameView.setText(contact.getName());
        numberView.setText(contact.getNumber());

        // Voice calls draw a round thumbnail into both the background and avatar views. Video
        // calls put the contact photo on the background only, with no fallback image, and leave
        // the avatar untouched.
        switch (callType) {
            case voice:
                ThumbnailRenderer.showRoundThumbnail(getActivity(), backgroundView, avatarView, contact);
                break;
            case video:
                ContactPhotoLoader.setPhotoNoFallback(getActivity(), backgroundView, contact);
                break;
        }
    }

    @Override
    protected void setupCallUi() {
        // The application is cast to CallApp to reach its RemoteConfig, which the ad helper
        // receives along with the new ad.
        RemoteConfig remoteConfig = ((CallApp) getActivity().getApplication()).getRemoteConfig();
        interstitialAd = new InterstitialAd(getActivity());
        adsHelper = new IncomingInterstitialAd(this, getActivity().getApplication(), interstitialAd, remoteConfig);
        // Capping is skipped for this ad. The helper finishes the activity when the ad closes and
        // sets answered if loading fails.
        adsHelper.setIgnoreCapping(true);
        adsHelper.setAdUnitId(getString(R.string.adsInterstitialEndCallId));
        // Begin loading your interstitial.
        adsHelper.loadNewAd();
    }

    @Override
    protected void findViews() {
        try {
            // One fixed uid gets its own raw sound and every other contact gets the default one.
            // If playing a resource throws, the error is logged and the player falls back to
            // startRingtone.
            if (contact.getUid().equals("uid-santa")) {
                ringtone.playResource(R.raw.merryxmas);
            } else {
                ringtone.playResource(R.raw.call_messenger);
            }
        } catch (Exception e) {
            Logger.error("FM:INCFG", e.getMessage(), e);
            ringtone.startRingtone();
        }
    }

    @Override
    public void onClick(View v) {
        // Hang-up reuses the base class's timeout handling, and accept opens AppOnCallActivity
        // through the base openActivity.
        switch (v.getId()) {
            case R.id.idViewHangupCall:
                onCallTimeout();
                break;
            case R.id.idViewAcceptCall:
                openActivity(AppOnCallActivity.class);
                break;
        }
    }

    /**
     * Both layouts must use the same view ids, because the lookups below are shared. The views
     * stored here are filled later by onResume().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        switch (callType) {
            case voice:
                view = inflater.inflate(R.layout.fragment_incomingcall_voice, container, false);
                break;
            case video:
                view = inflater.inflate(R.layout.fragment_incomingcall_video, container, false);
                break;
            default:
                view = null;
                break;
        }

        // background
        backgroundView = (ImageView) view.findViewById(R.id.imageViewProfile);
        avatarView = (ImageView) view.findViewById(R.id.imageViewProfileLarge);

        nameView = (TextView) view.findViewById(R.id.textViewCallerName);
        numberView = (TextView) view.findViewById(R.id.textViewPhoneNumber);

        // buttons
        view.findViewById(R.id.idViewHangupCall).setOnClickListener(this);
        view.findViewById(R.id.idViewAcceptCall).setOnClickListener(this);

        return view;
    }
}
