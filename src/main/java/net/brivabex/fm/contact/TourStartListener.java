/*
 * Tour callback that, each time a tour starts, configures a fresh TourBuilder against the
 * adapter's host activity, points it at that activity's fab field and shows it.
 */
package net.brivabex.fm.contact;

import android.graphics.Color;

import app.lib.tour.callback.TourCallback;
import app.lib.tour.view.TourBuilder;
import net.brivabex.fm.R;

/**
 * Builds and shows the "Add new contact" tour on the host's fab. The phase argument is ignored.
 */
class TourStartListener implements TourCallback {
    final ContactFragment.ContactAdapter adapter;

    TourStartListener(ContactFragment.ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTourStart(String phase) {
        // The builder uses the host activity as its context, and every start callback creates a
        // new one.
        TourBuilder tour = new TourBuilder(adapter.activity);
        tour.setFadeInDuration(400L);
        tour.setDismissOnTouch(true);
        tour.setDismissOnBackPressed(true);
        tour.setStartDelay(400L);
        tour.setTitleColor(adapter.activity.getResources().getColor(R.color.colorPrimary));
        tour.setTitleTextSize(32);
        tour.setTitle("Add new contact");
        tour.setDescriptionColor(Color.WHITE);
        tour.setDescriptionTextSize(16);
        tour.setDescription("Set name, photo and video.");
        // The colour is in ARGB form: alpha 0xdc, which is 220 of 255 or about 86% opaque, over
        // black.
        tour.setOverlayColor(Color.parseColor("#dc000000"));
        // fab is read when the callback runs, so that view must already be assigned on the
        // activity by then.
        tour.setTarget(adapter.activity.fab);
        tour.setFadeOutDuration(400L);
        tour.setHighlightColor(adapter.activity.getResources().getColor(R.color.colorPrimary));
        tour.setCloseOnTargetClick(true);
        tour.setShowOnce(true);
        tour.setAutoHide(true);
        tour.setTourId(adapter.activity.getString(R.string.id_tour_fab));
        tour.show();
    }
}
