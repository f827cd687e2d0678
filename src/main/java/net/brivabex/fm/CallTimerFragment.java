/*
 * Call-scheduling screen that MainActivity.showScheduler pushes onto the back stack. It opens the
 * contact database and takes the contact from the fragment arguments. It shows a banner ad through
 * BannerAdHelper, which is given the app's remote config. When the base class asks for a call
 * intent, it builds one that starts IncomingCallActivity in a new, cleared task, with the call
 * type, the contact and the IncomingCallFragment class name as extras.
 */
package net.brivabex.fm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import app.ads.BannerAdHelper;
import app.call.CallFragment;
import app.call.CallType;
import app.calldb.ContactDatabase;
import evveza.model.Contact;

import net.brivabex.fakecalllib.incoming.IncomingCallActivity;
import net.brivabex.fm.incoming.IncomingCallFragment;

public class CallTimerFragment extends CallFragment {

    private AdView bannerAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The root returned by the base class must contain R.id.adView; otherwise a null view is
        // passed on to loadBannerAd.
        bannerAd = (AdView) root.findViewById(R.id.adView);
        loadBannerAd();
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the resource ids of the database name and version, whereas initViews resolves
        // the strings first.
        callStore = new ContactDatabase(
                getActivity(),
                R.string.app_db_name,
                R.string.app_db_version);
        // The arguments must carry the contact under "contact", as MainActivity.showScheduler puts
        // it; getArguments() is null if the fragment was created without arguments.
        currentCall = (Contact) getArguments().getSerializable("contact");
    }

    @Override
    protected void initViews() {
        final String db_name = getString(R.string.app_db_name);
        // The version string resource must parse as an int, or NumberFormatException is thrown.
        final int db_version = Integer.parseInt(getString(R.string.app_db_version));
        // onCreate then replaces this store with one built from the same name and version.
        callStore = new ContactDatabase(getActivity(), db_name, db_version);
        currentCall = (Contact) getArguments().getSerializable("contact");
        layoutId = R.layout.fragment_makecall_timer;
    }

    protected void loadBannerAd() {
        final MainApplication application = (MainApplication) getActivity().getApplication();
        final BannerAdHelper bannerAdHelper = new BannerAdHelper(getActivity(), application.getRemoteConfig());
        // The test device id array is passed to setKeywords unchanged.
        bannerAdHelper.setKeywords(getResources().getStringArray(R.array.adsTestDeviceIds));
        // Passed as resource ids, not as values; BannerAdHelper decides what they select.
        bannerAdHelper.loadAdById(bannerAd, R.string.banner_makecall_timer, R.bool.banner_makecall_timer_defVal);
    }

    @Override
    protected Intent buildCallIntent(CallType callType) {
        // Intent.CATEGORY_LAUNCHER serves as the action string; the explicit class name below is
        // what picks the target.
        final Intent callIntent = new Intent(Intent.CATEGORY_LAUNCHER);
        callIntent.setClassName(getActivity().getPackageName(), IncomingCallActivity.class.getName());
        // NEW_TASK with CLEAR_TASK clears any existing task that would hold the target before
        // starting it, so the incoming-call screen starts as that task's root.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The call type is sent as its toString() text, so the receiver must parse that same form.
        callIntent.putExtra("callType", callType.toString());
        callIntent.putExtra("contact", currentCall);
        callIntent.putExtra("fragment", IncomingCallFragment.class.getName());
        return callIntent;
    }

}
