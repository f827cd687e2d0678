package net.brivabex.fm.outgoing;

import net.brivabex.fm.oncall.AppOnCallActivity;

/**
 * The on-call screen of a call the user started from the contact list.
 */
public class OutgoingCallActivity extends AppOnCallActivity {
}
