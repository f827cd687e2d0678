package net.brivabex.fm;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.update.AlertHelper;

class PolicyClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    PolicyClickListener(MoreFragment fragment) {
        // The fragment is kept so the policy URL and package manager are read at click time.
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Create the Intent object for this sub-Activity.
        Intent openWebIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.web_policy)));
        // Verify that the intent will resolve to an activity
        if (openWebIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            // Start the default browser recommended activity using the Intent object
            fragment.startActivity(openWebIntent);
        } else {
            // No app can open the policy URL, so the dialog shows the same string resource that
            // was parsed into the intent.
            AlertHelper.showDialog(fragment.getActivity(), "Can't open web url", fragment.getString(R.string.web_policy));
        }
    }
}
