/*
 * Maps list rows onto the fragment's contacts list and leaves row views to subclasses. Besides one
 * row per contact there is always one trailing row. When shouldShowAds is true there is also a
 * null row at position 4, or right after the contacts if there are fewer than 4. getItemViewType
 * gives 0 for contact rows, 4 for the last row and 3 for any other null row.
 */
package app.contacts.ui;

import android.widget.BaseAdapter;

import evveza.model.Contact;

public abstract class ContactListAdapter extends BaseAdapter {

    protected ContactListFragment fragment;

    protected ContactListAdapter(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * -1 means getCount has not run yet; after that it holds the last count returned.
     */
    private int cachedCount = -1;

    @Override
    public int getCount() {
        int count = 1;

        if (this.fragment.contacts != null) {
            count = this.fragment.contacts.size() + (this.fragment.shouldShowAds() ? 2 : 1);
        }

        // A count that differs from the last one, such as when the ad row appears after
        // shouldShowAds flips, triggers notifyDataSetChanged.
        if (cachedCount != -1) {
            if (cachedCount != count) {
                //noinspection UnusedAssignment
                cachedCount = count;
                notifyDataSetChanged();
            }
        }
        cachedCount = count;
        return count;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int row) {
        return (getItem(row) != null ? 0 : (row == getCount() - 1 ? 4 : 3));
    }

    @Override
    public Contact getItem(int row) {
        Contact c = null;
        // Example with ads and 10 contacts: count is 12, rows 0 to 3 map straight, row 4 is null,
        // rows 5 to 10 give contacts 4 to 9, and row 11 is null.
        if (!this.fragment.shouldShowAds() & row < this.fragment.contacts.size()) {
            c = this.fragment.contacts.get(row);
        } else if (row < 4 & row < this.fragment.contacts.size()) {
            c = this.fragment.contacts.get(row);
        } else if (row > 4 & this.fragment.shouldShowAds()) {
            if (row - 1 <= this.fragment.contacts.size() - 1) {
                c = this.fragment.contacts.get(row - 1);
            }
        }
        return c;
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

}
