package net.brivabex.fm;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.update.AlertHelper;

class WebUrlClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    WebUrlClickListener(MoreFragment fragment) {
        // The fragment is kept so the package manager is read from its current activity at click
        // time.
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Create the Intent object for this sub-Activity.
        Intent openWebIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-site.example"));
        // Verify that the intent will resolve to an activity
        if (openWebIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            // Start the default browser recommended activity using the Intent object
            fragment.startActivity(openWebIntent);
        } else {
            // Nothing on the device can handle the URL, so the dialog shows the address for the
            // user to open some other way. This literal must match the one above.
            AlertHelper.showDialog(fragment.getActivity(), "Can't open web url", "http://www.app-site.example");
        }
    }
}
