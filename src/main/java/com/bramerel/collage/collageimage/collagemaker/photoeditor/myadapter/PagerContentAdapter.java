/*
 * Holds fragments and their tab titles in two parallel lists for a ViewPager, so index i of each
 * list describes the same page. Pages are appended with addFragment, and getItemPosition makes
 * every change rebuild all pages.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagerContentAdapter extends FragmentStatePagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    public PagerContentAdapter(FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
    }

    /**
     * A fragment already attached to a FragmentManager is skipped, so neither list grows and both
     * stay the same length.
     */
    public void addFragment(Fragment fragment, String title) {
        if (!fragment.isAdded()) {
            fragments.add(fragment);
            titles.add(title);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    // Forces the pager to rebuild its pages on every notifyDataSetChanged()
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
