/*
 * Robolectric tests of picking a YouTube video for a contact. They open YoutubeListActivity from
 * the ContactCRUDActivity editor, preview a highlighted video in YoutubePreviewActivity, and hand
 * a picked video back to the editor as an activity result. The helpers build the editor, start the
 * list from the editor's pending intent, deliver a result back, and reach into the player fragment
 * to read its video id. Intents are sent through a Parcel round trip so that extras arrive as
 * copies, the way another activity receives them.
 */
package net.brivabex.fakecalllib.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import app.oncall.ui.VideoCallFragment;
import evveza.model.Contact;
import net.brivabex.fm.R;
import net.brivabex.fm.contact.ContactCRUDActivity;

@RunWith(RobolectricTestRunner.class)
public class YoutubePickTest {

    /**
     * Video ids shown as highlights in the list; the tests use their positions to pick rows.
     */
    final String[] highlights = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.youtube_highlight);

    @Test
    public void highlightsShowWithThumbnailsAndPreviewHangsUp() {
        YoutubeListActivity list = openList(newEditor());
        ListView rows = list.findViewById(R.id.listHighlightVideoView);
        assertEquals(highlights.length, rows.getAdapter().getCount());
        // The child count equals the adapter count only when every row has been laid out, and the
        // tests click rows by child index.
        assertEquals(highlights.length, rows.getChildCount());
        assertTrue(((YoutubeListAdapter) rows.getAdapter()).thumbnailViews.keySet().containsAll(Arrays.asList(highlights)));

        rows.getChildAt(1).findViewById(R.id.viewPreviewYt).performClick();
        Intent previewIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(YoutubePreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        assertEquals(highlights[1], previewIntent.getStringExtra("videoId"));
        assertEquals(R.layout.fragment_oncall_youtube_overlay_msnger, previewIntent.getIntExtra("layout", 0));

        ActivityController<YoutubePreviewActivity> preview = Robolectric.buildActivity(YoutubePreviewActivity.class, previewIntent).setup();
        // Recreating the activity stands in for a rotation; the check afterwards makes sure the
        // on-call fragment is restored rather than added a second time.
        preview.recreate();
        assertEquals("one call after a rotation", 1, preview.get().getSupportFragmentManager().getFragments().size());
        Fragment call = preview.get().getSupportFragmentManager().findFragmentByTag("fragmentOnCall");
        assertTrue(call instanceof VideoCallFragment);
        // Lets posted work run so the player has been handed its video id before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(highlights[1], player(call.getChildFragmentManager().findFragmentByTag("youtube")).videoId);
        preview.get().findViewById(R.id.idViewHangupCall).performClick();
        assertTrue(preview.get().isFinishing());
        preview.pause().stop().destroy();
    }

    @Test
    public void pickedVideoAndThumbnailGoBackIntoTheEditor() {
        ContactCRUDActivity editor = newEditor();
        // Opening the picker first leaves a pending start-for-result in the editor before a result
        // is delivered to it.
        editor.findViewById(R.id.imageViewAddYouTube).performClick();
        returnToEditor(editor, new Intent().putExtra("videoId", highlights[0]));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.youtubeView).getVisibility());
        assertEquals(highlights[0], player(editor.getSupportFragmentManager().findFragmentByTag("youtube")).videoId);

        YoutubeListActivity list = openList(editor);
        ListView rows = list.findViewById(R.id.listHighlightVideoView);
        rows.getChildAt(2).findViewById(R.id.viewAddYt).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Parcelling the result gives the editor its own copy of the contact rather than the
        // list's object.
        Intent result = parcelled(shadowOf(list).getResultIntent());
        Contact picked = (Contact) result.getSerializableExtra("contact");
        // The picked contact's primary photo must point to a non-empty file, which shows the
        // thumbnail was written to disk.
        assertTrue(new File(picked.getPrimaryPhoto().getFilePath()).length() > 0);

        returnToEditor(editor, result);
        Fragment youtube = editor.getSupportFragmentManager().findFragmentByTag("youtube");
        assertTrue(youtube instanceof YoutubeVideoFragment);
        assertEquals(highlights[2], player(youtube).videoId);
        player(youtube).seekToMillis(1500);
        // 1500 ms is shown with a grouping separator.
        assertEquals("1,500", ((TextView) editor.findViewById(R.id.textViewSeekTime)).getText().toString());
    }

    static ContactCRUDActivity newEditor() {
        return Robolectric.buildActivity(ContactCRUDActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactCRUDActivity.class).putExtra("requestCode", 7)).setup().get();
    }

    static void returnToEditor(ContactCRUDActivity editor, Intent result) {
        // Delivers the result as if it came from YoutubeListActivity, then runs 800 ms of the main
        // looper so that delayed work in the editor also runs.
        shadowOf(editor).receiveResult(new Intent(editor, YoutubeListActivity.class), Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    static YoutubeListActivity openList(ContactCRUDActivity editor) {
        editor.findViewById(R.id.imageViewAddYouTube).performClick();
        YoutubeListActivity list = Robolectric.buildActivity(YoutubeListActivity.class,
                parcelled(shadowOf(editor).getNextStartedActivityForResult().intent)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** The intent as another activity gets it: its contact extra is a copy. */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    static YouTubePlayerSupportFragment.Player player(Fragment youtube) {
        // Finds the player fragment under R.id.youtube_fragment in the given fragment's child
        // manager and returns its player field.
        return ((YouTubePlayerSupportFragment) youtube.getChildFragmentManager().findFragmentById(R.id.youtube_fragment)).player;
    }
}
