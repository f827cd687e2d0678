package app.call;

import android.view.View;

/**
 * Forwards edit clicks to whatever fragment.getActivity() returns. That object must implement
 * View.OnClickListener, or the cast throws.
 */
class ContactEditListener implements View.OnClickListener {
    final CallFragment fragment;

    ContactEditListener(CallFragment callFragment) {
        this.fragment = callFragment;
    }

    @Override
    public void onClick(View v) {
        ((View.OnClickListener) fragment.getActivity()).onClick(v);
    }
}
