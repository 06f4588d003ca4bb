/*
 * Backs a ViewPager of fragments whose tabs are drawn with a custom view rather than page titles.
 * Three parallel lists hold each page's fragment, title and download flag at the same index.
 * addFragment appends to them, insertFragment inserts at a position and clearTabs empties them.
 * The tab layout's owner asks createSelectedTabView or createUnselectedTabView for each tab's
 * view, which shows the title, a download icon when the flag is false, and a selection bar.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private final List<Fragment> fragments;
    private final List<String> titles;
    /**
     * true hides the tab's download icon and false shows it. Because the list is public, any
     * outside edit must keep it the same length as fragments and titles.
     */
    public List<Boolean> downloadFlags;

    public TabAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
        this.downloadFlags = new ArrayList<>();
        this.context = context;
    }

    public void addFragment(Fragment fragment, String title, boolean isDownload) {
        // An already-added fragment is skipped, leaving all three lists unchanged.
        if (!fragment.isAdded()) {
            fragments.add(fragment);
            titles.add(title);
            downloadFlags.add(isDownload);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the lists without calling notifyDataSetChanged, so the pager sees the change only on
     * the next notify, for example from a following addFragment.
     */
    public void clearTabs() {
        fragments.clear();
        titles.clear();
        downloadFlags.clear();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null because titles are shown by the custom tab views, not by the pager.
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * insertFragment can put a tab before pages the pager already holds. The state adapter keeps
     * its pages by index, so every page is rebuilt after a change; otherwise a moved fragment is
     * added a second time at its new index (IllegalStateException "Fragment already added").
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * These hold the views of the most recently created tab only; each create call overwrites
     * them.
     */
    TextView titleView;
    ImageView downloadIcon;
    View selectedIndicator;

    public View createSelectedTabView(int position) {
        // The view is inflated without a parent, so the layout root's params are not applied until
        // the tab layout attaches it.
        View tabView = LayoutInflater.from(this.context).inflate(R.layout.view_custom_tab, null);
        this.titleView = tabView.findViewById(R.id.tvTabTitle);
        // A null title skips setText, so the text stays at the layout's default; the selected tab
        // gets dark text and a visible indicator bar.
        if (this.titles.get(position) != null) {
            this.titleView.setText(this.titles.get(position));
        }
        TextView textView = this.titleView;
        String str = "#000000";
        textView.setTextColor(Color.parseColor(str));
        this.downloadIcon = tabView.findViewById(R.id.imCheckDownload);
        this.downloadIcon.setVisibility(this.downloadFlags.get(position).booleanValue() ? View.GONE : View.VISIBLE);
        this.selectedIndicator = tabView.findViewById(R.id.vewTabSelected);
        this.selectedIndicator.setVisibility(View.VISIBLE);
        return tabView;
    }

    public List<String> getTitles() {
        return this.titles;
    }

    /**
     * Same view as the selected tab, but with grey text and the indicator bar hidden.
     */
    public View createUnselectedTabView(int position) {
        View tabView = LayoutInflater.from(this.context).inflate(R.layout.view_custom_tab, null);
        this.titleView = tabView.findViewById(R.id.tvTabTitle);
        if (this.titles.get(position) != null) {
            this.titleView.setText(this.titles.get(position));
        }
        TextView textView = this.titleView;
        String str = "#707070";
        textView.setTextColor(Color.parseColor(str));
        this.downloadIcon = tabView.findViewById(R.id.imCheckDownload);
        this.downloadIcon.setVisibility(this.downloadFlags.get(position).booleanValue() ? View.GONE : View.VISIBLE);
        this.selectedIndicator = tabView.findViewById(R.id.vewTabSelected);
        this.selectedIndicator.setVisibility(View.GONE);
        return tabView;
    }

    /**
     * With duplicate titles, indexOf returns the first match; a title that is not present gives
     * null.
     */
    public Fragment getFragmentByTitle(String title) {
        if (this.titles.contains(title)) {
            return this.fragments.get(this.titles.indexOf(title));
        }
        return null;
    }

    /**
     * Unlike addFragment, this does not check isAdded. position must be within 0..getCount(); for
     * example, 2 with three pages puts the new page third and shifts the rest right. Any other
     * value makes add throw IndexOutOfBoundsException.
     */
    public void insertFragment(Fragment frag, String tabTitle, boolean isDownload, int position) {
        this.fragments.add(position, frag);
        this.titles.add(position, tabTitle);
        this.downloadFlags.add(position, Boolean.valueOf(isDownload));
        notifyDataSetChanged();
    }


}
