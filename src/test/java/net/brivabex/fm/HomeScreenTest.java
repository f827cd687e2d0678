/*
 * Robolectric tests of the home screen in MainActivity: the seeded contact list with its ad row
 * and footer, reseeding after a restart, the scheduler fragment, the first-run tour and the "more"
 * tab's links. The static helpers start the activity with its permissions granted, turn list rows
 * into names or the AD and FOOTER markers, open the scheduler for a row, and read or dismiss tour
 * overlays on the decor view. AdsTest reuses these helpers. The tall h1024dp screen lets every row
 * be laid out at once, which rows relies on.
 */
package net.brivabex.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.calldb.ContactDatabase;
import evveza.model.Contact;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class HomeScreenTest {

    /**
     * Markers that rows uses for rows without a contact name: a row with an AdView, and any other
     * row.
     */
    static final String AD = "<ad>", FOOTER = "<footer>";

    static MainActivity start() {
        // Grants the permissions MainActivity asks for, so the activity does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.requiredPermissions);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending main-looper work so the list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<String> rows(MainActivity activity) {
        ListView list = activity.findViewById(R.id.listView);
        // Fails fast if any row was not laid out, since only laid-out children can be read.
        assertEquals(list.getAdapter().getCount(), list.getChildCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.textViewName);
            // A row with a name view shows the contact, a row with an AdView is AD, and anything
            // else is FOOTER.
            rows.add(name != null ? name.getText().toString() : row.findViewById(R.id.adView) != null ? AD : FOOTER);
        }
        return rows;
    }

    static View openScheduler(MainActivity activity, int row) {
        ListView list = activity.findViewById(R.id.listView);
        list.getChildAt(row).findViewById(R.id.idViewTimer).performClick();
        // The scheduler is opened by a fragment transaction, so one second of looper time lets it
        // finish before the fragment's view is read.
        idle(1000);
        return activity.getSupportFragmentManager().findFragmentByTag("fragmentTimer").getView();
    }

    static List<String> tourTexts(MainActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // Starts at decor child 1, so the window's own content at index 0 is skipped and only
        // overlays added on top are read.
        for (int i = 1; i < decor.getChildCount(); i++) collectTexts(decor.getChildAt(i), texts);
        return texts;
    }

    static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    static void dismissTour(MainActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Clicks the top-most overlay, which is the tour step showing at the moment.
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        idle(1000);
    }

    @Test
    public void startListsSeededContactsByNameWithAdRowAndFooter() {
        MainActivity activity = start();
        // Contacts are sorted by name, the ad row comes after the fourth contact, and the footer
        // comes last.
        assertEquals(Arrays.asList("Belly", "Min-ah", "Mririan", "Olivia", AD,
                "Santa", "Shu", "The Conjuring!", "Thomas", FOOTER), rows(activity));
        assertEquals(View.VISIBLE, activity.fab.getVisibility());
    }

    @Test
    public void laterStartKeepsEditedNameAndRestoresAssetMedia() {
        MainActivity activity = start();
        Contact santa = activity.callStore.queryContacts(new String[]{"uid"}, new String[]{"uid-santa"}, null).get(0);
        santa.setName("Father Christmas");
        santa.clearPhotos();
        santa.setActive(true);
        // Saving Santa renamed, without photos and active stands in for a user's edit before the
        // app starts again.
        activity.callStore.saveContact(santa, santa.getContactSource());

        // Running onCreate again repeats the application's startup seeding.
        RuntimeEnvironment.getApplication().onCreate();

        ContactDatabase db = start().callStore;
        assertTrue(db.hasAllAssets());
        Contact after = db.queryContacts(new String[]{"uid"}, new String[]{"uid-santa"}, null).get(0);
        assertEquals("Father Christmas", after.getName());
        // Asset photos are restored even though the user's name change is kept.
        assertEquals(R.drawable.contact_santa, after.getPrimaryPhoto().getRaw());
        // Eight contacts means the startup seeding added no duplicates.
        assertEquals(8, db.getContacts(null).size());
        assertEquals("the user's active contact stays active", "uid-santa", db.getActiveContact().getUid());
    }

    @Test
    public void rowTapActivatesContactAndTimerOpensSchedulerUntilBack() {
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.listView);
        // Tapping row 3 activates Olivia.
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertEquals("Olivia", activity.callStore.getActiveContact().getName());
        // Row 9 is the footer, so tapping it leaves the active contact unchanged.
        list.performItemClick(list.getChildAt(9), 9, 9);
        assertEquals("Olivia", activity.callStore.getActiveContact().getName());

        View scheduler = openScheduler(activity, 6);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fragmentTimer") instanceof CallTimerFragment);
        assertEquals(activity.getString(R.string.title_scheduler), activity.getSupportActionBar().getTitle());
        assertNotEquals(View.VISIBLE, activity.fab.getVisibility());
        assertEquals("Shu", ((TextView) scheduler.findViewById(R.id.idViewContactName)).getText().toString());
        // Opening the scheduler for a row also makes that row's contact active.
        assertEquals("Shu", activity.callStore.getActiveContact().getName());

        // Back removes the scheduler and restores the app title and the floating button.
        activity.onBackPressed();
        idle(1000);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragmentTimer"));
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.fab.getVisibility());
    }

    @Test
    public void firstRunToursTimerThenAddButtonAndAddButtonTourOnlyOnce() {
        MainActivity activity = start();
        idle(500);
        assertTrue(tourTexts(activity).contains("Timer"));
        dismissTour(activity);
        assertTrue(tourTexts(activity).contains("Add new contact"));
        dismissTour(activity);
        // After both steps are dismissed, no overlay remains.
        assertEquals(0, tourTexts(activity).size());

        MainActivity later = start();
        idle(500);
        // On a later start the timer step appears again, but the add-button step does not.
        assertTrue(tourTexts(later).contains("Timer"));
        dismissTour(later);
        assertEquals(0, tourTexts(later).size());
    }

    @Test
    public void moreTabShowsVersionAndOpensEachPageOrItsDialog() {
        MainActivity activity = start();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        idle(1000);
        assertNotEquals(View.VISIBLE, activity.fab.getVisibility());
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.textViewVersion)).getText().toString());
        String store = activity.getString(R.string.google_play_app_detail) + activity.getPackageName();

        activity.findViewById(R.id.imageViewShare).performClick();
        assertOpened(activity, store);
        // Clears earlier events so the check below sees only the event logged by this click.
        FirebaseAnalytics.getInstance(activity).events.clear();
        activity.findViewById(R.id.imageViewFacebook).performClick();
        assertEquals(Arrays.asList("fakevideocall"), FirebaseAnalytics.getInstance(activity).events);
        activity.findViewById(R.id.imageViewGooglePlayStore).performClick();
        assertOpened(activity, activity.getString(R.string.google_play_more_apps));
        activity.findViewById(R.id.viewAppInfo).performClick();
        assertOpened(activity, store);
        // The app info row opens the store page and also shows a toast.
        assertEquals(activity.getString(R.string.check_update), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.viewWebUrl).performClick();
        assertDialog("http://www.app-site.example");
        activity.findViewById(R.id.textViewDisclaimer).performClick();
        assertDialog(activity.getString(R.string.web_policy));
        // With no app able to open http links, both rows show a dialog instead of starting an
        // activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        // Registers a browser that can handle http VIEW intents, after which the same rows open
        // the links directly.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        activity.findViewById(R.id.viewWebUrl).performClick();
        assertOpened(activity, "http://www.app-site.example");
        activity.findViewById(R.id.textViewDisclaimer).performClick();
        assertOpened(activity, activity.getString(R.string.web_policy));
    }

    static void assertOpened(MainActivity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    static void assertDialog(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // Closing with the neutral button and running the looper must dismiss the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
