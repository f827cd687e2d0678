/*
 * Full-screen video preview that places a VideoCallFragment built from the "developerKey",
 * "videoId" and "layout" extras. It shows over the lock screen, turns the display on, and closes
 * when its onCallEnded callback runs.
 */
package net.brivabex.fakecalllib.youtube;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import app.call.CallEndListener;
import app.call.IdRes;
import app.call.LayoutIds;

import app.oncall.ui.VideoCallFragment;

public class YoutubePreviewActivity extends FragmentActivity implements CallEndListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.fragment_oncall);

        Bundle bundle = new Bundle();
        bundle.putString("developerKey", this.getIntent().getStringExtra("developerKey"));
        bundle.putString("videoId", this.getIntent().getStringExtra("videoId"));
        bundle.putInt("layout", this.getIntent().getIntExtra("layout", 0));
        // A fragment is built on every creation but only added on the first one, so on recreation
        // this instance goes unused.
        Fragment callFragment =Fragment.instantiate(this, VideoCallFragment.class.getName());
        callFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // A recreated activity gets its call fragment back from the saved state, so it is added
        // only on a first creation. The new window needs the flags every time.
        if (savedInstanceState==null) {
            transaction.add(IdRes.fragmentOnCall, callFragment, "fragmentOnCall");
        }
        // On recreation the transaction is empty and the commit does nothing.
        transaction.commit();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * Part of CallEndListener; finishing returns the user to the screen that opened the preview.
     */
    @Override
    public void onCallEnded() {
        finish();
    }
}
