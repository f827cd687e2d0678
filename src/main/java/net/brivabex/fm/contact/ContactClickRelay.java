/*
 * Click listener that forwards every click it receives, unchanged, to the onClick handler of the
 * adapter's host activity.
 */
package net.brivabex.fm.contact;

import android.view.View;

class ContactClickRelay implements View.OnClickListener {
    final ContactFragment.ContactAdapter adapter;

    ContactClickRelay(ContactFragment.ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.onClick(view);
    }
}
