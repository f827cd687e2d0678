/*
 * A contact list fragment whose adapter builds three kinds of rows: contact rows with photo, name,
 * number and three action views, a placeholder row, and an ad banner row. The fragment opens a
 * database object from its hosting MainActivity in onCreate, shares it with the adapter for photo
 * loading, and closes it in onDestroy. The adapter copies that reference when it is constructed,
 * so createAdapter has to run after onCreate has stored it; otherwise the adapter keeps null. A
 * highlight tour around the timer button is attempted when the row at position 2 is first
 * inflated.
 */
package net.brivabex.fm.contact;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.calldb.ContactDatabase;
import evveza.model.Contact;
import app.contacts.ui.ContactListAdapter;
import app.contacts.ui.ContactListFragment;
import app.contacts.ui.ContactPhotoLoader;
import app.log.Logger;
import app.lib.tour.view.TourBuilder;
import net.brivabex.fm.MainActivity;
import net.brivabex.fm.R;

public class ContactFragment extends ContactListFragment {

    ContactDatabase dbHelper;

    /**
     * Tag used for every log line written by the adapter.
     */
    String logTag = "FM:CONTACT";

    @Override
    public ContactListAdapter createAdapter() {
        // Stores the new adapter in the inherited field as well as returning it, and passes
        // dbHelper as it is at this moment.
        adapter = new ContactAdapter((MainActivity) getActivity(), dbHelper, this);
        return this.adapter;
    }

    class ContactAdapter extends ContactListAdapter {

        boolean enabled = true;
        LayoutInflater inflater;
        ContactDatabase dbHelper;
        MainActivity activity;

        /**
         * Child views looked up once per inflated row and kept as the row's tag, so a recycled row
         * skips findViewById; contact rows fill the photo, text and action fields, banner rows
         * only adView.
         */
        class ContactViewHolder {
            ImageView photoView;
            TextView nameView;
            TextView numberView;
            AdView adView;
            View timerView;
            View voiceCallView;
            View videoCallView;
        }

        public ContactAdapter(MainActivity activity, ContactDatabase dbHelper, ContactListFragment fragment) {
            super(fragment);
            this.activity = activity;
            this.dbHelper = dbHelper;
            inflater = LayoutInflater.from(activity);
        }

        /**
         * Builds and shows a tour that targets the row's timer view, with a fixed title,
         * description, colors and continue label; TourStartListener gets the tour callback.
         */
        void showTimerTour(ContactViewHolder holder) {
            TourBuilder builder = new TourBuilder(getActivity());
            builder.setDuration(400L);
            builder.setDismissOnTouch(true);
            builder.setOutsideTouchable(true);
            builder.setStartDelay(400L);
            builder.setCircleColor(getResources().getColor(R.color.colorPrimary));
            builder.setCircleRadius(32);
            builder.setTitle("Timer");
            builder.setTitleColor(Color.WHITE);
            builder.setTitleSize(16);
            builder.setDescription("Schedule incoming fake call");
            builder.setBackgroundColor(Color.parseColor("#dc000000"));
            builder.setTargetView(holder.timerView);
            builder.setFadeDuration(400L);
            builder.setTextColor(getResources().getColor(R.color.colorPrimary));
            builder.setTargetTouchable(true);
            builder.setDrawShadow(true);
            builder.setDimBackground(true);
            builder.setContinueLabel(getString(R.string.id_tour_contact));
            builder.setCallback(new TourStartListener(this));
            builder.show();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The cast of getTag() in each case relies on ListView passing back only a convertView
            // of the same view type; any other type matches no case and convertView is returned
            // unchanged.
            final int viewType = getItemViewType(position);
            Logger.Formatted.log(logTag, "getting view at %d by type %d", position, viewType);
            // view types: 0 contact row, 4 empty placeholder, 3 ad banner
            switch (viewType) {
                case 0:
                    final Contact item = getItem(position);
                    Logger.i(logTag, "pos:" + position + " \t" + item.toString());
                    // Holder lookup runs only when a view is freshly inflated; recycled rows
                    // already carry the holder set here.
                    if (convertView == null) {
                        ContactViewHolder holder;
                        convertView = inflater.inflate(R.layout.item_contact, parent, false);
                        holder = new ContactViewHolder();
                        holder.photoView = (ImageView) convertView.findViewById(R.id.imageViewPhoto);
                        holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
                        holder.numberView = (TextView) convertView.findViewById(R.id.textViewNumber);
                        holder.voiceCallView = convertView.findViewById(R.id.idViewMakeVoiceCall);
                        holder.videoCallView = convertView.findViewById(R.id.idViewMakeVideoCall);
                        holder.timerView = convertView.findViewById(R.id.idViewTimer);
                        convertView.setTag(holder);

                        // Because this sits inside the fresh-inflate branch, a recycled view
                        // landing at position 2 does not start the tour again.
                        if (position == 2) {
                            // Only Error throwables from the tour are caught and logged;
                            // exceptions still propagate out of getView.
                            try {
                                showTimerTour(holder);
                            } catch (Error e) {
                                Logger.error(logTag, "SpotlightView crashed", e);
                            }
                        }
                    }
                    // Read back for both fresh and recycled rows and rebound on every call, since
                    // a recycled view still shows its previous contact.
                    final ContactViewHolder holder = (ContactViewHolder) convertView.getTag();
                    holder.nameView.setText(item.getName());
                    holder.numberView.setText(item.getNumber());
                    // Each action view gets the current contact as its tag, replacing the one from
                    // the row's earlier use; voice and timer share the ContactClickRelay type,
                    // video uses ContactTapRelay.
                    holder.voiceCallView.setTag(item);
                    holder.voiceCallView.setOnClickListener(new ContactClickRelay(this));
                    holder.videoCallView.setTag(item);
                    holder.videoCallView.setOnClickListener(new ContactTapRelay(this));
                    holder.timerView.setTag(item);
                    holder.timerView.setOnClickListener(new ContactClickRelay(this));
                    // Hands the photo view, the userprofile drawable and the contact to
                    // ContactPhotoLoader together with the shared database object.
                    ContactPhotoLoader.setPhotoOrLoadAsync(this.activity, this.dbHelper, holder.photoView, R.drawable.userprofile, item);
                    break;
                // Placeholder rows need no binding, so the inflated or recycled view is returned
                // as it is.
                case 4:
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_contact_empty, parent, false);
                    }
                    break;
                // AdRefreshListener is attached only when the banner is inflated, but a new ad
                // request is built and loaded on every getView call, including rebinds of a
                // recycled banner.
                case 3:
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_ad_banner1, parent, false);
                        final ContactViewHolder bannerHolder = new ContactViewHolder();
                        bannerHolder.adView = (AdView) convertView.findViewById(R.id.adView);
                        bannerHolder.adView.setAdListener(new AdRefreshListener(this));
                        convertView.setTag(bannerHolder);
                    }
                    final ContactViewHolder bannerHolder = (ContactViewHolder) convertView.getTag();
                    final AdRequest.Builder builder = new AdRequest.Builder();
                    // Each id in the adsTestDeviceIds array is registered as a test device on this
                    // request; an empty array adds none.
                    final String[] ids = getResources().getStringArray(R.array.adsTestDeviceIds);
                    if (ids != null) {
                        for (String s : ids) {
                            builder.addTestDevice(s);
                        }
                    }
                    bannerHolder.adView.loadAd(builder.build());
                    break;
            }
            return convertView;
        }
    }

    @Override
    public void onDestroy() {
        // dbHelper is still null if onCreate never assigned it; closing happens before the
        // superclass teardown.
        if (dbHelper != null) {
            dbHelper.close();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation asks MainActivity for a new database object that this fragment then
        // closes; the cast means the fragment must be hosted by MainActivity.
        this.dbHelper = ((MainActivity) getActivity()).createDatabase();
    }
}
