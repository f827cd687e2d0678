/*
 * Main screen of the app. It hosts MainPagerFragment, a floating add button, an update check and
 * an interstitial ad helper, and routes clicks from its own and child views through one onClick
 * switch on view id. Contact actions read the Contact from the clicked view's tag. A call marks
 * the contact active, saves it and starts OutgoingCallActivity after a short delay; the timer
 * action pushes CallTimerFragment onto the back stack; delete asks first through a dialog. The fab
 * follows the selected pager page, and callStore is opened in onCreate and closed in onDestroy.
 */
package net.brivabex.fm;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;

import app.ads.InterstitialAdHelper;
import app.call.BaseCallActivity;
import app.call.CallType;
import app.calldb.ContactDatabase;
import evveza.model.Contact;
import app.server.ServerUrlBuilder;
import app.network.JsonRequest;
import app.remoteconfig.RemoteConfig;
import app.update.AppInfo;
import app.update.UpdateType;
import app.log.Logger;
import app.lib.call.RequestCodes;
import app.lib.utils.PermissionHelper;

import net.brivabex.fm.contact.ContactCRUDActivity;

import org.json.JSONObject;

public class MainActivity extends BaseCallActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public FloatingActionButton fab;

    /**
     * Last page index from onPageSelected, which onBackPressed reuses; it starts at 0, the value
     * that shows the fab.
     */
    private int fabVisibility;

    private InterstitialAd interstitialAd;

    private FirebaseAnalytics analytics;

    /**
     * Created in initAds as an InterstitialAdListener together with interstitialAd, so the edit
     * path in onClick relies on initAds having run.
     */
    InterstitialAdHelper adManager;

    /**
     * Requested on every onResume through PermissionHelper.
     */
    public static final String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Parses the version resource as an int, so a non-numeric value throws NumberFormatException.
     */
    public ContactDatabase createDatabase() {
        final String db_name = getString(R.string.app_db_name);
        final int db_version = Integer.parseInt(getString(R.string.app_db_version));
        return new ContactDatabase(this, db_name, db_version);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        analytics = FirebaseAnalytics.getInstance(this);

        // Opened before the pager fragment is added, so child fragments find callStore ready; it
        // is closed again in onDestroy.
        callStore = new ContactDatabase(this, R.string.app_db_name, R.string.app_db_version);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(this);

        // The pager fragment is added under tag "main" with no back-stack entry, so it is the base
        // screen that popping the timer returns to.
        Fragment f = Fragment.instantiate(this, MainPagerFragment.class.getName());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragmentContainer, f, "main");
        ft.commit();

        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));

        // Sends a request only when the stored last-check time is old enough; see checkForUpdate.
        checkForUpdate();

        final Bundle params = new Bundle();
        analytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, params);

        initAds();
    }

    @Override
    protected void onDestroy() {
        callStore.close();
        super.onDestroy();
    }

    void initAds() {
        // Cleared before any ad event arrives; InterstitialAdListener later sets it true when an
        // ad opens and false when one fails to load.
        recording = false;
        interstitialAd = new InterstitialAd(getApplication());
        RemoteConfig remoteConfig = ((MainApplication) getApplication()).getRemoteConfig();
        adManager = new InterstitialAdListener(this, getApplication(), interstitialAd, remoteConfig);
        // The unit id and keywords are set before the first load, so an ad can be ready before the
        // user reaches the edit action that shows one.
        adManager.setAdUnitId(getString(R.string.adsInterstitialEndCallId));
        adManager.setKeywords(getResources().getStringArray(R.array.adsTestDeviceIds));
        adManager.loadNewAd();
    }

    /**
     * Volley success callback of the update check. It does nothing when "application" is missing
     * or null. Otherwise it records the current time as the last check, then shows a dialog with
     * the release note if that is not empty and a download button. A next-time button is added
     * only for UpdateType.general.
     */
    class UpdateCheckListener implements Response.Listener<JSONObject> {

        /**
         * Gives DownloadClickListener and LaterClickListener access to the outer activity.
         */
        final MainActivity activity = MainActivity.this;

        @Override
        public void onResponse(JSONObject response) {
            Logger.log("FM", "Check for update < " + response);
            try {
                if (!response.isNull("application")) {
                    JSONObject rawApp = response.getJSONObject("application");
                    AppInfo appInfo = new AppInfo(rawApp);
                    // Stored before the dialog shows, so closing the dialog in any way still
                    // postpones the next check; if AppInfo parsing throws, this step is skipped.
                    ContactDatabase.setCheckUpdatePeriod(getApplicationContext(), System.currentTimeMillis());

                    AlertDialog alertDialog = new AlertDialog.Builder(
                            MainActivity.this).create();
                    alertDialog.setTitle(R.string.alert_update_title);
                    if (appInfo.releaseNote != null && !appInfo.releaseNote.isEmpty()) {
                        alertDialog.setMessage(appInfo.releaseNote);
                    }
                    if (appInfo.updateType.equals(UpdateType.general)) {
                        alertDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.button_nexttime),
                                new LaterClickListener(this));
                    }
                    alertDialog.setButton(Dialog.BUTTON_NEUTRAL, getString(R.string.button_download),
                            new DownloadClickListener(this));
                    alertDialog.show();
                }
            } catch (Exception e) {
                // Any failure, from JSON access through AppInfo parsing to showing the dialog, is
                // only logged.
                Logger.logError("FM", "OnResponseCheckForUpdate", e);
            }
        }

    }

    /**
     * Compares the time since the stored last check with checkForUpdateDay days in milliseconds.
     * Only when that interval has passed does it queue a GET to the update URL on the
     * application's request queue.
     */
    private void checkForUpdate() {
        String url = ServerUrlBuilder.getUpdateUrl(this);
        Resources resources = getResources();
        int days = resources.getInteger(R.integer.checkForUpdateDay);
        long lastCheck = ContactDatabase.getCheckUpdatePeriod(this);
        Logger.log("FM", "Check " + url + "\n last checked " + new Date(lastCheck));
        // 24L makes the product a long. With 3 days the limit is 3 * 86,400,000 = 259,200,000 ms;
        // at 25 days an int product would pass 2,147,483,647 and overflow.
        if (System.currentTimeMillis() - lastCheck > days * 24L * 60 * 60 * 1000) {
            Logger.log("FM", "send check for update");
            // A new UpdateCheckListener is created for each request; onResponse, not this method,
            // stores the check time.
            JsonRequest request = new JsonRequest(this, Request.Method.GET, url, null, new UpdateCheckListener(), new UpdateErrorListener(this));
            ((MainApplication) getApplication()).enqueue(request);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String messageExplanationQuestion = "To continue, give " + getString(R.string.app_name) + " access to camera and phone storage.";
        // Called on every resume; PermissionHelper decides whether a prompt appears.
        PermissionHelper.requestPermissions(this, requiredPermissions, messageExplanationQuestion);
    }

    @Override
    public void onClick(View v) {
        // Computed for every click but used only by the edit case.
        boolean allowed = ((MainApplication) getApplication()).isAllowed(this);
        switch (v.getId()) {
            case R.id.fab:
                // Add mode is passed both as an extra and as the request code.
                Intent intent = new Intent(getApplication(), ContactCRUDActivity.class);
                intent.putExtra("requestCode", RequestCodes.REQUEST_ADD);
                startActivityForResult(intent, RequestCodes.REQUEST_ADD);
                super.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            case R.id.idViewEdit:
                final Intent editIntent = new Intent(getApplication(), ContactCRUDActivity.class);
                // Edits the active contact from callStore, not the contact in the clicked view's
                // tag.
                editIntent.putExtra("contact", callStore.getActiveContact());
                // Without access, the edit screen opens through the ad helper when an ad is
                // loaded. Otherwise a new ad is requested and the screen opens at once, so a
                // missing ad does not block editing.
                if (!allowed) {
                    if (interstitialAd.isLoaded()) {
                        adManager.showAdOrLaunch(
                                editIntent,
                                R.string.fullads_contact_edit_enter,
                                R.bool.fullads_contact_edit_defVal);
                    } else {
                        adManager.loadNewAd();
                        startActivity(editIntent);
                    }
                }
                if (allowed) {
                    startActivity(editIntent);
                }
                break;
            case R.id.buttonPurchase:
                onPurchaseClicked();
                break;
            case R.id.idViewMakeVideoCall:
                // The call and timer buttons must carry their Contact as the view tag, or the cast
                // fails.
                startCall((Contact) v.getTag(), CallType.video);
                break;
            case R.id.idViewMakeVoiceCall:
                startCall((Contact) v.getTag(), CallType.voice);
                break;
            case R.id.idViewTimer:
                openTimer((Contact) v.getTag());
                break;
            case R.id.idViewDelete:
                final Contact contact = (Contact) v.getTag();
                // Built on a themed context; Cancel only dismisses the dialog, while OK deletes
                // the contact through DeleteClickListener.
                AlertDialog alertDialog = new AlertDialog.Builder(
                        new ContextThemeWrapper(this, R.style.Theme_AppCompat_Dialog_Alert)).create();
                alertDialog.setTitle("Delete " + contact.getName());
                alertDialog.setMessage("This contact will be deleted");

                alertDialog.setButton(Dialog.BUTTON_NEGATIVE, "Cancel",
                        new CancelClickListener(this));
                alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "OK",
                        new DeleteClickListener(this, contact));
                alertDialog.show();
                break;
        }
    }

    void openTimer(Contact contact) {
        showScheduler(contact);
    }

    /**
     * Marks the contact active and saves it, then posts the launch on the fab's handler 500 ms
     * later, while goHome runs right away.
     */
    void startCall(Contact contact, CallType callType) {
        contact.setActive(true);
        callStore.saveContact(contact, contact.getContactSource());
        fab.postDelayed(new OutgoingCallRunnable(this, callType, contact), 500);
        goHome();
    }

    @Override
    public void showScheduler(Contact contact) {
        // A null contact is ignored, leaving the title and the fab unchanged.
        if (contact == null) {
            return;
        }
        getSupportActionBar().setTitle(getString(R.string.title_scheduler));
        super.showScheduler(contact);
        // Hides the fab with a slide-out animation; onBackPressed brings it back according to
        // fabVisibility.
        Animation moveDown = AnimationUtils.loadAnimation(this, R.anim.abc_slide_out_bottom);
        fab.hide();
        fab.startAnimation(moveDown);
        Fragment timer = Fragment.instantiate(this, CallTimerFragment.class.getName());
        Bundle args = new Bundle();
        // CallTimerFragment reads this "contact" argument back in both onCreate and initViews.
        args.putSerializable("contact", contact);
        timer.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The four animations cover enter, exit, pop-enter and pop-exit, so going back is animated
        // too.
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left);
        ft.replace(R.id.fragmentContainer, timer, "fragmentTimer");
        // Added to the back stack, so back pops to the pager fragment.
        ft.addToBackStack("timer");
        ft.commit();
    }

    public void onPurchaseClicked() {
    }

    @Override
    public void onBackPressed() {
        // Going back restores the app title and the fab state last recorded by onPageSelected.
        getSupportActionBar().setTitle(getString(R.string.app_name));
        animateFabVisibility(fabVisibility);
        super.onBackPressed();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page index also serves as the fab state code that animateFabVisibility reads.
        fabVisibility = position;
        animateFabVisibility(position);
    }

    /**
     * 0 shows the fab and 1 hides it; any other value does nothing. Each case checks the current
     * visibility first, so the animation does not replay.
     */
    void animateFabVisibility(int position) {
        switch (position) {
            case 0:
                if (fab.getVisibility() == View.GONE || fab.getVisibility() == View.INVISIBLE) {
                    fab.show();
                    Animation moveUp = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
                    fab.startAnimation(moveUp);
                }
                break;
            case 1:
                if (fab.getVisibility() == View.VISIBLE) {
                    fab.hide();
                    Animation moveDown = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
                    fab.startAnimation(moveDown);
                }
                break;
        }
    }
}
