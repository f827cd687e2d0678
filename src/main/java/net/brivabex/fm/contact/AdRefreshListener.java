/*
 * Ad listener that, when an ad fails to load, asks the contact adapter to redraw its whole list.
 */
package net.brivabex.fm.contact;

class AdRefreshListener extends com.google.android.gms.ads.AdListener {
    final ContactFragment.ContactAdapter adapter;

    AdRefreshListener(ContactFragment.ContactAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToLoad(int code) {
        adapter.notifyDataSetChanged();
    }
}
