/*
 * Robolectric tests of YouTube search in YoutubeListActivity against a local HTTP stub server. The
 * server is started once per class from the stubs/server directory, and the youtube.rootUrl system
 * property points searches at it. Before each test the list activity is opened from the editor's
 * add-YouTube button. Each test then submits a query or a suggestion and reads the listed video
 * ids once the search has finished.
 */
package net.brivabex.fakecalllib.youtube;

import static net.brivabex.fm.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.call.IdRes;
import net.brivabex.fm.R;
import net.brivabex.fm.TestSupport;
import net.brivabex.fm.contact.ContactCRUDActivity;

@RunWith(RobolectricTestRunner.class)
public class YoutubeSearchTest {

    static HttpServer server;

    YoutubeListActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer(new File("stubs/server"));
        // The property stays set for the whole class and is cleared in stopServer.
        System.setProperty("youtube.rootUrl", "https://localhost:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("youtube.rootUrl");
    }

    @Before
    public void openFromEditor() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the app's package a fixed signature before any activity is built.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};

        ContactCRUDActivity editor = Robolectric.buildActivity(ContactCRUDActivity.class,
                new Intent(app, ContactCRUDActivity.class).putExtra("requestCode", 7)).setup().get();
        editor.findViewById(R.id.imageViewAddYouTube).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        activity = Robolectric.buildActivity(YoutubeListActivity.class, pick).setup().get();
    }

    List<String> listedIds() throws Exception {
        // Waits until queryLayout is hidden, which is taken as the end of a search, and only then
        // reads the adapter.
        idleUntil(() -> activity.queryLayout.getVisibility() == View.GONE);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getCount(); i++) ids.add(activity.adapter.getItem(i).getId());
        return ids;
    }

    SearchView searchView() {
        // The SearchView is the action view of the search item in the options menu.
        return (SearchView) shadowOf(activity).getOptionsMenu().findItem(IdRes.search).getActionView();
    }

    @Test
    public void typedQueryListsMatchingVideosAndUnmatchedQueryEmptiesList() throws Exception {
        // Passing true submits the query as well as setting the text.
        searchView().setQuery("cat", true);

        // Only the stub videos that match the query are listed, in server order.
        assertEquals(Arrays.asList("aaaaaaaaa01", "aaaaaaaaa04", "aaaaaaaaa07"), listedIds());
        assertEquals(View.GONE, activity.findViewById(IdRes.fragmentYoutubeHighLight).getVisibility());

        searchView().setQuery("zebra", true);
        assertTrue(listedIds().isEmpty());
    }

    @Test
    public void errorAnswerWithoutDetailsEmptiesList() throws Exception {
        // Points searches at a path that has no stub, so the server answers with an error that has
        // no details.
        System.setProperty("youtube.rootUrl", "https://localhost:" + server.getAddress().getPort() + "/missing/");
        try {
            searchView().setQuery("cat", true);
            assertTrue(listedIds().isEmpty());
        } finally {
            // Restoring in finally keeps the other tests pointed at the working root even if an
            // assertion fails.
            System.setProperty("youtube.rootUrl", "https://localhost:" + server.getAddress().getPort() + "/");
        }
    }

    @Test
    public void pickedSuggestionSearchesItsKeywords() throws Exception {
        // Index 2 selects the third suggestion; its keywords, not typed text, drive the search.
        activity.onSuggestionClick(2);

        assertEquals(Arrays.asList("aaaaaaaaa03", "aaaaaaaaa05"), listedIds());
    }
}
