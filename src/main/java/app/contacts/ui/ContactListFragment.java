/*
 * Shows the host activity's calls in a ListView through an adapter a subclass provides, and hands
 * a tapped contact back to the activity. onCreateView builds the list and adapter. onResume
 * refills and sorts the shared contacts list, which the adapter reads together with shouldShowAds
 * to lay out its rows. The host must be a BaseCallActivity whose application is a CallApp, since
 * the code casts to those types.
 */
package app.contacts.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.call.BaseCallActivity;
import app.call.CallApp;
import app.call.IdRes;
import app.call.LayoutIds;
import evveza.model.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactListFragment extends Fragment implements AdapterView.OnItemClickListener {

    protected ContactListAdapter adapter;

    /**
     * The adapter reads this list directly. It is final, so it is refilled in place and never
     * replaced.
     */
    public final List<Contact> contacts = new ArrayList<>();


    @Override
    public void onResume() {
        // Reloads from the host activity, sorts by Contact's natural order, then refreshes the
        // list. adapter is assigned in onCreateView(), so it must have run before this.
        super.onResume();
        // Clear, add and sort run under one lock, so any code that also synchronizes on the list
        // never sees it half filled.
        synchronized (contacts) {
            contacts.clear();
            contacts.addAll(((BaseCallActivity) getActivity()).loadCalls());
            Collections.sort(contacts);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_contacts, container, false);
        final ListView listView = (ListView) view.findViewById(IdRes.listView);
        adapter = createAdapter();
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // subclasses supply the adapter
    public ContactListAdapter createAdapter() {
        // throw null raises a NullPointerException, so onCreateView fails unless a subclass
        // overrides this.
        throw null;
    }

    boolean shouldShowAds() {
        Activity activity = getActivity();
        boolean isRecording = ((BaseCallActivity) activity).isRecording();
        // True only when the application's isAllowed check fails for this activity and no
        // recording is under way.
        return !((CallApp) activity.getApplication()).isAllowed(activity) && !isRecording;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {

        // Ad and footer rows give a null contact, which is left alone.
        Contact contact = adapter.getItem(position);
        if (contact != null) ((BaseCallActivity) getActivity()).saveCall(contact);
    }


}
