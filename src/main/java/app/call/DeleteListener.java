package app.call;

import android.view.View;

/**
 * Forwards delete clicks to whatever fragment.getActivity() returns. That object must implement
 * View.OnClickListener, or the cast throws.
 */
class DeleteListener implements View.OnClickListener {
    final CallFragment fragment;

    DeleteListener(CallFragment callFragment) {
        this.fragment = callFragment;
    }

    @Override
    public void onClick(View v) {
        ((View.OnClickListener) fragment.getActivity()).onClick(v);
    }
}
