/*
 * Supplies two TemplateFragment pages that differ only in their template type argument.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabsPagerAdapter extends FragmentPagerAdapter {
    public TabsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public Fragment getItem(int index) {
        Fragment fragment = new TemplateFragment();
        Bundle args = new Bundle();
        // Page 0 asks for type 2, the texture-limited set, and page 1 for type 1, all templates;
        // any other index stores no type, which reads as 0 and leaves the grid empty.
        switch (index) {
            case 0:
                args.putInt("INTENT_TEMPLATE_TYPE", 2);
                break;
            case 1:
                args.putInt("INTENT_TEMPLATE_TYPE", 1);
                break;
        }
        fragment.setArguments(args);
        return fragment;
    }

    public int getCount() {
        return 2;
    }
}
