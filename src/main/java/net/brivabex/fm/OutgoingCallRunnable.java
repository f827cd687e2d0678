/*
 * Posted by MainActivity.startCall with a delay. When run, it starts OutgoingCallActivity through
 * an explicit intent in a new task that replaces any existing one. It passes the call type as its
 * toString() text and the contact under "contact".
 */
package net.brivabex.fm;

import android.content.Intent;

import app.call.CallType;
import evveza.model.Contact;

import net.brivabex.fm.outgoing.OutgoingCallActivity;

class OutgoingCallRunnable implements Runnable {

    final MainActivity activity;
    final CallType callType;
    final Contact contact;

    OutgoingCallRunnable(MainActivity activity, CallType callType, Contact contact) {
        this.activity = activity;
        this.callType = callType;
        this.contact = contact;
    }

    @Override
    public void run() {
        final Intent callIntent = new Intent(Intent.CATEGORY_LAUNCHER);
        callIntent.setClassName(activity.getPackageName(), OutgoingCallActivity.class.getName());
        // CLEAR_TASK takes effect only together with NEW_TASK.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        callIntent.putExtra("callType", callType.toString());
        callIntent.putExtra("contact", contact);
        activity.startActivity(callIntent);
    }
}
