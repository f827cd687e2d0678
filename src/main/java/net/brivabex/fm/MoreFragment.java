/*
 * Builds the more screen: it inflates fragment_more, writes the installed version name from
 * AppInfo into the version label, and attaches a small listener to each tappable view. Every
 * listener keeps a reference to this fragment and uses its activity and strings only when a click
 * happens, so the fragment itself does nothing beyond wiring them up each time its view is
 * created.
 */
package net.brivabex.fm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.update.AppInfo;

public class MoreFragment extends Fragment {

    public MoreFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_more, container, false);

        // update version
        ((TextView) view.findViewById(R.id.textViewVersion)).setText(AppInfo.create(getActivity()).versionName);

        // share this app
        view.findViewById(R.id.imageViewShare).setOnClickListener(new ShareClickListener(this));
        // like us on facebook
        view.findViewById(R.id.imageViewFacebook).setOnClickListener(new FacebookClickListener(this));
        // find more app
        view.findViewById(R.id.imageViewGooglePlayStore).setOnClickListener(new GooglePlayClickListener(this));
        // update this app
        view.findViewById(R.id.viewAppInfo).setOnClickListener(new AppInfoClickListener(this));
        // open web url
        view.findViewById(R.id.viewWebUrl).setOnClickListener(new WebUrlClickListener(this));

        View buttonPurchase = view.findViewById(R.id.buttonPurchase);
        // The purchase button is the only view whose absence is tolerated: its listener is
        // attached only when findViewById finds it. Every other lookup here is dereferenced
        // directly.
        if (buttonPurchase != null) {
            buttonPurchase.setOnClickListener(new PurchaseClickListener(this));
        }
        view.findViewById(R.id.textViewDisclaimer).setOnClickListener(new PolicyClickListener(this));

        return view;
    }
}
