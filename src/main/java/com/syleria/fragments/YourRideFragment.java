/*
 * Shows the user's rides as three tabs, Scheduled, Completed and Cancelled, each a nested fragment
 * paged by a ViewPager and labelled by a TabLayout. onCreateView binds views and titles, then init
 * restyles the host activity's toolbar, fills the pager, links the tabs and restyles their text.
 * getIntentData runs last and selects the page named by the "cur" argument.
 */
package com.syleria.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.syleria.R;
import com.syleria.constants.AppConstant;

import java.util.ArrayList;
import java.util.List;

public class YourRideFragment extends Fragment implements AppConstant {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindString(R.string.completed)
    String completed;
    @BindString(R.string.cancelled)
    String cancelled;
    @BindString(R.string.scheduled)
    String scheduled;
    /**
     * Read from the "cur" argument; getInt gives 0, the Scheduled tab, when the key is missing,
     * and it stays 0 when there are no arguments at all.
     */
    int mCurrentPage;

    public YourRideFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_your_ride, container, false);
        // Must precede init, which reads tabLayout, viewPager and the three title strings; before
        // binding they are null.
        ButterKnife.bind(this, view);
        init();
        // Runs once the adapter is set, so ViewPager clamps the index to 0..2; for example "cur" =
        // 5 lands on Cancelled.
        getIntentData();
        return view;
    }

    private void init() {
        // These views live in the host activity's layout, not this fragment's, so that layout must
        // contain all three ids or the calls below fail on null.
        Toolbar appBar = getActivity().findViewById(R.id.toolbar);
        TextView title = getActivity().findViewById(R.id.text_toolbar);
        ImageView imageView = getActivity().findViewById(R.id.image_notification_icon);
        title.setText(getActivity().getResources().getString(R.string.your_rides));
        imageView.setVisibility(View.GONE);
        appBar.setBackgroundColor(Color.WHITE);

        setupViewPager(viewPager);
        // setAdapter has to come first so the TabLayout builds one tab per page from getPageTitle;
        // setCustomFont then needs those tab views to exist.
        tabLayout.setupWithViewPager(viewPager);
        setCustomFont();
    }

    private void getIntentData() {
        if (getArguments() != null) {
            mCurrentPage = getArguments().getInt("cur");
            viewPager.setCurrentItem(mCurrentPage);
        }
    }

    /**
     * Walks the TabLayout's own view tree: every TextView inside a tab gets mixed case, the
     * Poppins-Medium asset font and 16sp, other children such as icons are skipped, and the casts
     * assume the strip and each tab are ViewGroups.
     */
    private void setCustomFont() {
        // The first child of the TabLayout is the strip holding the tab views
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    TextView textView = ((TextView) tabViewChild);
                    textView.setAllCaps(false);
                    textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Poppins-Medium.ttf"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }
        }
    }

    /**
     * Insertion order fixes the positions, 0 Scheduled, 1 Completed, 2 Cancelled, which is what
     * "cur" indexes; the child fragment manager keeps the pages nested inside this fragment.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new ScheduledRideFragment(), scheduled);
        adapter.addFragment(new CompletedRideFragment(), completed);
        adapter.addFragment(new CancelledRideFragment(), cancelled);
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps two parallel lists; addFragment appends to both, so index i always pairs a page with
     * its title and getCount follows the fragment list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
