/*
 * Click handler that passes purchase taps to the host activity's onPurchaseClicked. It casts
 * getActivity() to MainActivity, so the fragment must be hosted by that activity.
 */
package net.brivabex.fm;

import android.view.View;

class PurchaseClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    PurchaseClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).onPurchaseClicked();
    }
}
