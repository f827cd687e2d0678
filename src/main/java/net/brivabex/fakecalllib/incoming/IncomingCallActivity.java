/*
 * Hosts the incoming-call screen: it creates the fragment whose class name arrives in the
 * "fragment" intent extra and hands it the "contact" and "callType" extras as arguments. It also
 * sets window flags so the screen shows over the lock screen and turns the display on. Back
 * presses are ignored, so the hosted fragment's own finish calls are what close the activity.
 */
package net.brivabex.fakecalllib.incoming;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import app.call.IdRes;
import app.call.LayoutIds;

import app.log.Logger;

import evveza.model.Contact;

public class IncomingCallActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_incomingcall);

        Logger.log("FTLIB", "Calling type " + this.getIntent().getStringExtra("callType"));

        Contact contact = (Contact) this.getIntent().getSerializableExtra("contact");

        Fragment callFragment;

        // The class name must name a Fragment subclass with a public no-argument constructor;
        // IncomingCallFragment subclasses read "callType" back with CallType.valueOf, so the extra
        // must hold an enum constant name.
        callFragment = Fragment.instantiate(this, this.getIntent().getStringExtra("fragment"));


        Bundle bundle = new Bundle();
        bundle.putSerializable("contact", contact);
        bundle.putString("callType", this.getIntent().getStringExtra("callType"));
        callFragment.setArguments(bundle);

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(IdRes.frameIncomingCall, callFragment);
        transaction.commit();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

    }

    /**
     * Left empty so Back cannot dismiss the call; the activity closes only when the fragment calls
     * finish.
     */
    @Override
    public void onBackPressed () {

    }
}
