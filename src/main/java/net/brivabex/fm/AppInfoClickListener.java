/*
 * Click handler for the app-info row on the more screen: it opens this app's store page through
 * AppActions, then shows a long toast with the check_update string.
 */
package net.brivabex.fm;

import android.view.View;
import android.widget.Toast;

import app.lib.utils.AppActions;

class AppInfoClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    AppInfoClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppActions.openAppPage(fragment.getActivity());
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.check_update), Toast.LENGTH_LONG).show();
    }
}
