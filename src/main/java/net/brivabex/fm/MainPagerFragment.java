/*
 * Top-level pager with two tabs titled from R.array.tabTitles: position 0 shows ContactFragment
 * and position 1 shows MoreFragment. Touches on the pager are consumed, so only tab taps change
 * pages. MainActivity is told of each page change and moves its fab accordingly.
 */
package net.brivabex.fm;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.brivabex.fm.contact.ContactFragment;

public class MainPagerFragment extends Fragment {

    private ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_pager, container, false);

        pager = (ViewPager) rootView.findViewById(R.id.pager);
        MainPagerFragment.MainPagerAdapter pagerAdapter = new MainPagerFragment.MainPagerAdapter(getActivity(), getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setOnTouchListener(new ConsumeTouchListener(this));
        // The hosting activity must be a MainActivity, or the cast fails.
        pager.addOnPageChangeListener((MainActivity) getActivity());

        TabLayout tabs = (TabLayout) rootView.findViewById(R.id.toolbarTabs);
        tabs.setupWithViewPager(pager);
        // Needs at least two tabs; the second tab gets an icon in addition to its title.
        tabs.getTabAt(1).setIcon(R.mipmap.ic_dots);

        return rootView;
    }

    class MainPagerAdapter extends FragmentPagerAdapter {

        String[] tabTitles;

        public MainPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            // The page count follows this array's length.
            this.tabTitles = context.getResources().getStringArray(R.array.tabTitles);
        }

        @Override
        public int getCount() {
            return tabTitles == null ? 0 : tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null, so the title array must not hold more than
            // two entries.
            Fragment fragment = null;
            if (position == 0) {
                fragment = new ContactFragment();
            } else if (position == 1) {
                fragment = new MoreFragment();
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles == null ? "" + position : tabTitles[position];
        }
    }
}
