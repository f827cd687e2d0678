/*
 * On click, records an event through EventTracker with the fragment's activity; it starts no
 * navigation of its own.
 */
package net.brivabex.fm;

import android.view.View;

import app.lib.utils.EventTracker;

class FacebookClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    FacebookClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.track(fragment.getActivity(), "fakevideocall");
    }
}
