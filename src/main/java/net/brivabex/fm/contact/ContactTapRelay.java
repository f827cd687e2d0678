/*
 * Click listener that passes each tapped view, unchanged, to the onClick method of the adapter's
 * host activity.
 */
package net.brivabex.fm.contact;

import android.view.View;

class ContactTapRelay implements View.OnClickListener {
    final ContactFragment.ContactAdapter adapter;

    ContactTapRelay(ContactFragment.ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.onClick(view);
    }
}
