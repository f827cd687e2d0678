/*
 * Registered by MainActivity as its back-stack listener; it keeps the activity, and its callback
 * does nothing when the back stack changes.
 */
package net.brivabex.fm;

import android.support.v4.app.FragmentManager;

class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    final MainActivity activity;

    BackStackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
    }
}
