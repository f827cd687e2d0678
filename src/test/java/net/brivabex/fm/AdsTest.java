/*
 * Robolectric tests of banner and interstitial ads on the home list and the call scheduler. They
 * turn ads off in two ways: by writing flags into the private config object of RemoteConfig, and
 * by setting the private fullAdsEnabled field of the application through setAdFree. The tall
 * h1024dp screen lets every list row be laid out. The tests reuse the HomeScreenTest helpers to
 * start MainActivity and open the scheduler.
 */
package net.brivabex.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import app.call.CallApp;
import app.remoteconfig.RemoteConfig;
import evveza.model.Contact;
import net.brivabex.fm.contact.ContactCRUDActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class AdsTest {

    /**
     * Reads a private field by reflection. The tests use it to reach the activity's interstitial
     * and the remote config JSON.
     */
    static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void setAdFree(boolean adFree) throws Exception {
        Field field = CallApp.class.getDeclaredField("fullAdsEnabled");
        field.setAccessible(true);
        // Writes the adFree argument straight into fullAdsEnabled on the running application.
        field.set(RuntimeEnvironment.getApplication(), adFree);
    }

    static JSONObject config() throws Exception {
        RemoteConfig remoteConfig = ((MainApplication) RuntimeEnvironment.getApplication()).getRemoteConfig();
        // Returns the live JSONObject, so a put on it changes the flags the app reads next,
        // without any fetch.
        return (JSONObject) field(RemoteConfig.class, remoteConfig, "config");
    }

    static List<String> testDeviceIds(MainActivity activity) {
        return Arrays.asList(activity.getResources().getStringArray(R.array.adsTestDeviceIds));
    }

    static View reopenScheduler(MainActivity activity) {
        // Going back and opening the scheduler again makes the scheduler decide again whether to
        // show its banner under the changed settings.
        activity.onBackPressed();
        HomeScreenTest.idle(1000);
        return HomeScreenTest.openScheduler(activity, 0);
    }

    static void assertEditorOpened(MainActivity activity, String name) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactCRUDActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, ((Contact) intent.getSerializableExtra("contact")).getName());
    }

    @Test
    public void listBannerRowLoadsTestDeviceRequestUnlessAdFree() throws Exception {
        MainActivity activity = HomeScreenTest.start();
        ListView list = activity.findViewById(R.id.listView);
        // Row 4 is the ad row in the home list order that HomeScreenTest checks.
        AdView banner = list.getChildAt(4).findViewById(R.id.adView);
        // The fake AdView keeps its last request, so the test can check the test device ids sent
        // with it.
        assertEquals(testDeviceIds(activity), banner.lastRequest.testDevices);

        setAdFree(true);
        // A fresh start after setAdFree(true) has no ad row at all.
        assertFalse(HomeScreenTest.rows(HomeScreenTest.start()).contains(HomeScreenTest.AD));
    }

    @Test
    public void schedulerBannerFollowsConfigFlagAndAdFreeCheck() throws Exception {
        MainActivity activity = HomeScreenTest.start();
        AdView banner = HomeScreenTest.openScheduler(activity, 0).findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(testDeviceIds(activity), banner.lastRequest.keywords);

        String key = activity.getString(R.string.banner_makecall_timer);
        config().put(key, false);
        banner = reopenScheduler(activity).findViewById(R.id.adView);
        assertEquals(View.GONE, banner.getVisibility());
        // A null lastRequest means no ad was requested, not just that the banner was hidden.
        assertNull(banner.lastRequest);

        config().put(key, true);
        setAdFree(true);
        banner = reopenScheduler(activity).findViewById(R.id.adView);
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(banner.lastRequest);
    }

    @Test
    public void editShowsInterstitialThenEditorAndWithinCappingOpensEditorAtOnce() throws Exception {
        MainActivity activity = HomeScreenTest.start();
        InterstitialAd ad = (InterstitialAd) field(MainActivity.class, activity, "interstitialAd");
        // Row 6 is the contact "Shu".
        View edit = HomeScreenTest.openScheduler(activity, 6).findViewById(R.id.idViewEdit);

        edit.performClick();
        assertEquals(1, ad.shown);
        // While the interstitial is showing, the editor has not been started yet; it opens only
        // after the looper runs.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEditorOpened(activity, "Shu");

        edit.performClick();
        // A second edit within the capping time opens the editor at once without showing the ad
        // again.
        assertEquals(1, ad.shown);
        assertEditorOpened(activity, "Shu");
    }

    @Test
    public void editOpensEditorWithoutAdWhenFlagOffOrAdFree() throws Exception {
        MainActivity activity = HomeScreenTest.start();
        InterstitialAd ad = (InterstitialAd) field(MainActivity.class, activity, "interstitialAd");
        View edit = HomeScreenTest.openScheduler(activity, 6).findViewById(R.id.idViewEdit);

        String key = activity.getString(R.string.fullads_contact_edit_enter);
        config().put(key, false);
        edit.performClick();
        assertEditorOpened(activity, "Shu");

        config().put(key, true);
        setAdFree(true);
        edit.performClick();
        assertEditorOpened(activity, "Shu");
        // Nothing further was started, so each click opened exactly one editor.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, ad.shown);
    }
}
