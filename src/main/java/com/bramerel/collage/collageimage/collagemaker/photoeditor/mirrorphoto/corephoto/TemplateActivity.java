/*
 * Template chooser screen that pairs a two-tab TabHost with a ViewPager backed by
 * TabsPagerAdapter. The tabs only supply indicators, because their content views are empty and the
 * pages come from the adapter. Tab changes and page scrolls each push their index to the other
 * widget so both stay on the same position. Subclasses can add setup in onSetupExtras, and
 * activityFor picks which collage editor opens a given layout.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.view.TabsPagerAdapter;

public class TemplateActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    private TabsPagerAdapter pagerAdapter;
    protected TabHost tabHost;
    private ViewPager viewPager;

    /**
     * Returns a blank zero-size view for every tab, so the tab host shows only its indicators
     * while the pager shows the content.
     */
    static class MyTabFactory implements TabHost.TabContentFactory {
        private final Context context;

        public MyTabFactory(Context context2) {
            this.context = context2;
        }

        @Override
        public View createTabContent(String str) {
            View view = new View(this.context);
            view.setMinimumWidth(0);
            view.setMinimumHeight(0);
            return view;
        }
    }

    private static void addTab(Activity activity, TabHost tabHost2, TabHost.TabSpec tabSpec) {
        tabSpec.setContent(new MyTabFactory(activity));
        tabHost2.addTab(tabSpec);
    }

    private void setupTabs() {
        this.tabHost = findViewById(android.R.id.tabhost);
        this.tabHost.setup();
        // Tab indexes 0 and 1 are used directly as pager page indexes in onTabChanged and
        // onPageScrolled.
        addTab(this, this.tabHost, this.tabHost.newTabSpec("tab1").setIndicator("T1"));
        addTab(this, this.tabHost, this.tabHost.newTabSpec("tab2").setIndicator("T2"));
        this.tabHost.setOnTabChangedListener(this);
    }

    protected void onSetupExtras() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_template);
        AppUtils.initInstance(this);
        // The action bar may be absent, so up navigation is enabled only when it exists.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.viewPager = findViewById(R.id.viewpager);
        // tabHost must be assigned here before the pager listener is set, because onPageScrolled
        // reads it.
        setupTabs();
        this.pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        // Called last, after the tabs and pager are wired, so an override can use both.
        onSetupExtras();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        // Syncs on every scroll step using the pager's current item rather than the position
        // argument.
        this.tabHost.setCurrentTab(this.viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onTabChanged(String str) {
        // Moves the pager to the index of the selected tab.
        this.viewPager.setCurrentItem(this.tabHost.getCurrentTab());
    }

    /**
     * ICurve layouts open PhotoCollageSBaseActivity. Every other layout, including null because
     * instanceof is false for it, opens PhotoCollageBaseActivity.
     */
    public Class activityFor(ILayout iLayout) {
        Class cls = PhotoCollageBaseActivity.class;
        return iLayout instanceof ICurve ? PhotoCollageSBaseActivity.class : cls;
    }
}
