/*
 * Click handler that opens the more-apps page through AppActions.openMoreApps for the fragment's
 * activity, then shows a fixed long toast while that page opens.
 */
package net.brivabex.fm;

import android.view.View;
import android.widget.Toast;

import app.lib.utils.AppActions;

class GooglePlayClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    GooglePlayClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppActions.openMoreApps(fragment.getActivity());
        Toast.makeText(fragment.getActivity(), "Google Play apps...", Toast.LENGTH_LONG).show();
    }
}
