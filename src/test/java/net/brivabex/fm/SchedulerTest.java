/*
 * Opens the scheduler screen through HomeScreenTest before each test, then checks three things:
 * how the seek arc's progress becomes a delay label, which button clicks lead to an incoming-call
 * launch and what that launch carries, and how the record controls store their choice. started()
 * drains every activity launch recorded so far, so each call both reads and empties that queue.
 * incoming() narrows those launches to the ones aimed at IncomingCallActivity.
 */
package net.brivabex.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.calldb.ContactDatabase;
import evveza.model.Contact;
import net.brivabex.fakecalllib.incoming.IncomingCallActivity;
import net.brivabex.views.SeekArc;

@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {

    MainActivity activity;
    View screen;
    SeekArc arc;
    TextView label;

    @Before
    public void openSchedulerFromRow() {
        activity = HomeScreenTest.start();
        screen = HomeScreenTest.openScheduler(activity, 3);
        arc = screen.findViewById(R.id.idViewSeekArc);
        label = screen.findViewById(R.id.idViewSeekArcProgress);
    }

    List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        // getNextStartedActivity hands back each recorded launch once and then forgets it, so the
        // loop stops when the queue is empty and a later call sees only newer launches.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) intents.add(i);
        return intents;
    }

    static List<Intent> incoming(List<Intent> intents) {
        List<Intent> calls = new ArrayList<>();
        for (Intent i : intents) {
            // Implicit intents such as the home-screen launch have no component; they yield null
            // here, fail the equals test and are left out.
            if (IncomingCallActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())) calls.add(i);
        }
        return calls;
    }

    @Test
    public void schedulesOneIncomingCallAfterTheDelay() throws Exception {
        assertEquals("Olivia", ((TextView) screen.findViewById(R.id.idViewContactName)).getText().toString());
        assertEquals("uid-maki", activity.callStore.getActiveContact().getUid());
        // Discards the launches made while opening the scheduler, so the checks below see only
        // what the buttons cause.
        started();

        // The label reads progress as seconds: 65 becomes one minute and five seconds, so
        // "1:05min".
        arc.setProgress(65);
        assertEquals("1:05min", label.getText().toString());
        screen.findViewById(R.id.idViewMakeVoiceCall).performClick();
        assertEquals("You will received a call in 1:05min", ShadowToast.getTextOfLatestToast());

        arc.setProgress(2);
        assertEquals("2secs", label.getText().toString());
        screen.findViewById(R.id.idViewMakeVoiceCall).performClick();
        // Nothing launches at click time even for a 2-second delay; the call only appears once its
        // delay has run.
        assertTrue(incoming(started()).isEmpty());

        arc.setProgress(1);
        assertEquals("1sec", label.getText().toString());
        screen.findViewById(R.id.idViewMakeVideoCall).performClick();
        // Three clicks but one toast: only the first click, with the 65-second delay, shows one.
        assertEquals(1, ShadowToast.shownToastCount());
        // The stored record time follows the most recent click, here 1.
        assertEquals(1, ContactDatabase.getRecordTime(activity));

        // Waits past both the 1- and 2-second delays in real time, then runs the main loop so
        // anything waiting there is delivered before launches are read.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> intents = started();
        List<Intent> calls = incoming(intents);
        // Exactly one call is expected, and it is the video one, although the 2-second voice delay
        // has also run out by now.
        assertEquals(1, calls.size());
        Intent call = calls.get(0);
        assertEquals("video", call.getStringExtra("callType"));
        assertEquals("uid-maki", ((Contact) call.getSerializableExtra("contact")).getUid());
        assertEquals(net.brivabex.fm.incoming.IncomingCallFragment.class.getName(), call.getStringExtra("fragment"));
        boolean home = false;
        // Besides the call, a home-screen launch (ACTION_MAIN with CATEGORY_HOME) must be among
        // the same launches.
        for (Intent i : intents) home |= Intent.ACTION_MAIN.equals(i.getAction()) && i.hasCategory(Intent.CATEGORY_HOME);
        assertTrue(home);

        // Builds the incoming-call screen from the captured intent to prove its contact extra
        // reaches the caller name view; this local hides the screen field.
        IncomingCallActivity screen = Robolectric.buildActivity(IncomingCallActivity.class, call).setup().get();
        assertEquals("Olivia", ((TextView) screen.findViewById(R.id.textViewCallerName)).getText().toString());
    }

    @Test
    public void arcLabelFollowsDragAndRecordChoiceIsSaved() {
        arc.setProgress(0);
        assertEquals("NOW", label.getText().toString());
        // A touch 50 pixels right of the arc's centre, level with it, is expected to set progress
        // 150, that is 2 minutes 30 seconds.
        float x = arc.getWidth() / 2f + 50, y = arc.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        arc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        arc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(150, arc.getProgress());
        assertEquals("2:30min", label.getText().toString());

        // Both record controls write the same stored flag: this click turns it on, and the next
        // click on the other view turns it off, each with its own toast.
        screen.findViewById(R.id.idViewSwitchRecorder).performClick();
        assertTrue(ContactDatabase.getRecordVideo(activity));
        assertEquals("Record enabled", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.idViewRecordVideo).performClick();
        assertFalse(ContactDatabase.getRecordVideo(activity));
        assertEquals("Not record", ShadowToast.getTextOfLatestToast());
    }
}
