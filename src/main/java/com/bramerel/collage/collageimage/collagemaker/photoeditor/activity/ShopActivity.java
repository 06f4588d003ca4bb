/*
 * Runs the shop screen: five tabbed pages, a cross-promotion banner, a regular banner ad, a back
 * button and a button that opens the manager screen. onCreate first compares a decoded value with
 * the running package name and ends the process on a mismatch. Only after that check does it bind
 * views, fill the pager adapter, link the tabs and set listeners. The cross-promotion data is
 * indexed by entry id, and the entry named by the response's banner id is handed to the banner;
 * when there is no data, the banner is hidden. Each resume asks the pager to refresh its pages.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossRespose;
import com.google.android.gms.crossads.CrossTrackingListenner;
import com.google.android.gms.crossads.CrossUtils;
import com.google.android.gms.crossads.widget.CrossBannerView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.Advertisement;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.FragmentTabShop;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.PagerContentAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class ShopActivity extends MyBaseActivity {

    private PagerContentAdapter pagerAdapter;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView packageManagerButton;
    private ImageView backButton;
    private Context context;
    public FrameLayout dataLayout, adsLayout;

    private CrossBannerView crossBanner;
    /**
     * Holds only entries with a positive id; entries with id 0 or below are skipped, and a later
     * entry with a duplicate id replaces the earlier one.
     */
    private HashMap<Integer, CrossEntity> crossEntities = new HashMap<>();
    /**
     * Each banner event is written to the cross-ads log and also forwarded to tracking with the
     * same string the banner passes in.
     */
    private CrossTrackingListenner crossListener = new CrossTrackingListenner() {
        @Override
        public void onClickView(String s) {
            CrossUtils.logs("onClickView " + s);
            MyTracking.logEvent(s);
        }

        @Override
        public void onDisplayView(String s) {
            CrossUtils.logs("onDisplayView " + s);
            MyTracking.logEvent(s);
        }

        @Override
        public void onCloseView(String s) {
            CrossUtils.logs("onCloseView " + s);
            MyTracking.logEvent(s);
        }
    };

    /**
     * Must run after setContentView and after context is set, since it looks views up by id and
     * passes context to the banner loader. setupCrossAds is called only once crossBanner is bound,
     * so its hiding branch has a view to hide.
     */
    private void initShopViews() {
        packageManagerButton = findViewById(R.id.imPackageManager);
        backButton = findViewById(R.id.imBack);
        tabLayout = findViewById(R.id.tabShop);
        viewPager = findViewById(R.id.viewpagerShop);
        dataLayout = findViewById(R.id.flData);

        crossBanner = findViewById(R.id.crossBanner);
        setupCrossAds();

        adsLayout = findViewById(R.id.llParentAds);
        Advertisement.loadBannerAdInGroup(context, adsLayout);

    }

    private void setupCrossAds() {
        // getDataInfo is called up to four times here. The banner is hidden when the data is null,
        // has no list or has an empty list.
        if (CrossUtils.getDataInfo(ShopActivity.this) != null
                && CrossUtils.getDataInfo(ShopActivity.this).adsdata != null
                && CrossUtils.getDataInfo(ShopActivity.this).adsdata.size() > 0) {
            fillCrossData(CrossUtils.getDataInfo(ShopActivity.this));
        } else {
            if (crossBanner != null) {
                crossBanner.setVisibility(View.GONE);
            }
        }
    }

    private void setupListeners() {
        backButton.setOnClickListener(v -> onBackPressed());

        packageManagerButton.setOnClickListener(v -> {
            // Taps rejected by the rapid-tap check return before anything is tracked or any screen
            // is started.
            if (!MyUtils.isNotFrequentClick()) return;
            MyTracking.logEvent("SHOP_SCREEN_OPEN_MANAGER");
            Intent intent = new Intent(context, ManagerActivity.class);
            startActivity(intent);
        });
    }

    private void fillCrossData(CrossRespose crossRespose) {

        // Repeats the caller's checks, so any caller passing null or empty data changes nothing,
        // not even the map.
        if (crossRespose != null && crossRespose.adsdata != null
                && crossRespose.adsdata.size() > 0) {
            // Cleared first so entries from an earlier response cannot be picked by id.
            crossEntities.clear();
            for (CrossEntity entity : crossRespose.adsdata) {
                if (entity.id > 0) crossEntities.put(entity.id, entity);
            }

            // For example, if otherBanner is 7 and an entry with id 7 was stored, that entry
            // initializes the banner and the listener is attached. If no entry has that id, the
            // banner is left untouched.
            CrossEntity crossEntity = crossEntities.get(crossRespose.otherBanner);
            if (crossEntity != null && crossBanner != null) {
                crossBanner.initCrossBanner(crossEntity);
                crossBanner.setListenner(crossListener);
            }
        }
    }

    /**
     * Tab order follows insertion order: sticker, frame, font, overlay, background. Each page
     * fragment is built from its own key string, and each tab title comes from a string resource.
     */
    private void setupPagerAdapter() {
        pagerAdapter = new PagerContentAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(FragmentTabShop.newInstance("KEY_SHOP_STICKER"), MyUtils.getAppString(R.string.text_sticker));
        pagerAdapter.addFragment(FragmentTabShop.newInstance("KEY_SHOP_FRAME"), MyUtils.getAppString(R.string.text_frame));
        pagerAdapter.addFragment(FragmentTabShop.newInstance("KEY_SHOP_FONT"), MyUtils.getAppString(R.string.text_font));
        pagerAdapter.addFragment(FragmentTabShop.newInstance("KEY_SHOP_OVERLAY"), MyUtils.getAppString(R.string.text_overlay));
        pagerAdapter.addFragment(FragmentTabShop.newInstance("KEY_SHOP_BACKGROUND"), MyUtils.getAppString(R.string.text_background));
    }

    private void setupTabs() {
        // With setupWithViewPager, TabLayout listens for adapter changes, so setting the adapter
        // afterwards still fills the tabs.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when no adapter has been built yet.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        context = this;

        // Decodes with Android's default Base64 flags into raw bytes, which are read as UTF-8 on
        // the next lines.
        byte[] base64 = Base64.decode("Y29tLnBob3RvLmNvbGxhZ2UuY29sbGFnZWltYWdlLmNvbGxhZ2VtYWtlci5waG90b2VkaXRvcg==", Base64.DEFAULT);

        // Quit when the decoded value does not match the running package name
        String s = new String(base64, StandardCharsets.UTF_8);
        if (!getPackageName().equals(s)) {
            // finish alone would let the setup below run; System.exit ends the process so none of
            // it does.
            finish();
            System.exit(0);
        }

        // This order matters: views must exist before the adapter is attached to the pager, and
        // the buttons must exist before listeners are set.
        initShopViews();
        setupPagerAdapter();
        setupTabs();
        setupListeners();
    }
}
