/*
 * On click, calls AppActions.openGooglePlay with the fragment's activity as context, whichever
 * view was clicked.
 */
package net.brivabex.fm;

import android.view.View;

import app.lib.utils.AppActions;

class ShareClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    ShareClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppActions.openGooglePlay(fragment.getActivity());
    }
}
