/*
 * Runs the home screen: a random background, a pager over JPEG photos from DCIM/Camera, and the
 * camera, gallery, more and gift buttons. An image picked in the system chooser, or shared in with
 * an image type, becomes a File and reaches openEditor. openEditor starts PhotoFiltersBaseActivity
 * with that file and a new timestamped output path. photoFiles, filled once in onCreate, is what
 * PhotoAdapter reads for the page count and page content. Leaving needs two back presses within
 * two seconds.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HomeUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.view.PhotoFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Home2BaseActivity extends FragmentActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * Raw list of File objects; PhotoAdapter casts each entry to File, so nothing else may be
     * stored here.
     */
    protected List photoFiles;
    /**
     * Set by a first back press and cleared 2000 ms later; a second press while it is true exits.
     */
    protected boolean backPressedOnce;
    private ViewPager photosPager;
    private PopupMenu giftMenu;

    private PhotoAdapter adapter;

    protected void openCamera() {
        startActivity(new Intent(this, CameraCollageSActivity.class));
    }

    protected void openGalleryPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 101 is the one onActivityResult checks to read the picked image back.
        startActivityForResult(Intent.createChooser(intent, "Select Photo"), 101);
    }

    protected List loadPhotoFiles() {
        // Only the public DCIM/Camera folder is read, with the suffix .jpg handed to AppUtils.
        File dir = Environment.getExternalStoragePublicDirectory("/DCIM/Camera/");
        List allFiles = new ArrayList();
        List jpgFiles = AppUtils.listImagesNewestFirst(dir, ".jpg");
        // A null result from AppUtils leaves the list empty, so this method never returns null.
        if (jpgFiles != null) {
            allFiles.addAll(jpgFiles);
        }
        return allFiles;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Uri uri;
            File file = null;
            if (requestCode == 101) {
                uri = data.getData();
                if (uri != null) {
                    // If MyUtils cannot turn the Uri into a path, file stays null.
                    String path = MyUtils.getFilePathFromUri(this, uri);
                    if (path != null) {
                        file = new File(path);
                    }
                } else {
                    AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
                }
                // This also runs after the empty-Uri toast; with file null, openEditor does
                // nothing.
                openEditor(file);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // This is the second press within the window, so the activity closes normally.
        if (this.backPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.backPressedOnce = true;
        Toast toast = Toast.makeText(this, R.string.str_twice_to_exit, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Clears the flag after 2000 ms, so presses more than two seconds apart each show the
        // toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Home2BaseActivity.this.backPressedOnce = false;
            }
        }, (long)2000);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_home_camera) {
            openCamera();
        } else if (id == R.id.bt_home_gallery) {
            openGalleryPicker();
        } else if (id == R.id.bt_home_more) {
            openGalleryActivity((Uri) null);
        } else if (id == R.id.bt_home_gift) {
            Home2BaseActivity.this.giftMenu.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);
        // AppUtils is initialized here, before openEditor later calls AppUtils.getInstance for the
        // save directory.
        AppUtils.initInstance(this);
        RelativeLayout homeRL = findViewById(R.id.home_rl);
        TypedArray bgRes = getResources().obtainTypedArray(R.array.bgImages);
        // Picks a uniform index from 0 to length-1 of bgImages, and -1 is the fallback id. An
        // empty array would make nextInt(0) throw.
        homeRL.setBackgroundResource(bgRes.getResourceId(new Random().nextInt(bgRes.length()), -1));
        bgRes.recycle();
        this.photoFiles = loadPhotoFiles();
        // The pager is shown and wired only when at least one photo exists; otherwise photosPager
        // and adapter stay null.
        if (this.photoFiles != null && this.photoFiles.size() > 0) {
            findViewById(R.id.photos_pager).setVisibility(View.VISIBLE);
            this.photosPager = findViewById(R.id.photos_pager);
            this.adapter = new PhotoAdapter(getSupportFragmentManager());
            this.photosPager.setAdapter(this.adapter);
            // Starts on a random page. With 5 photos, Math.random()*5 lies in [0,5) and the cast
            // gives 0 to 4.
            this.photosPager.setCurrentItem((int) (Math.random() * ((double) this.photoFiles.size())));
        }
        // The gift popup is anchored to the gift button and reports item clicks to
        // onMenuItemClick.
        this.giftMenu = new PopupMenu(this, findViewById(R.id.bt_home_gift));
        this.giftMenu.inflate(R.menu.activity_main_popup);
        this.giftMenu.setOnMenuItemClickListener(this);
        Intent intent = getIntent();
        // Only ACTION_SEND with an image MIME type is handled, and only on a first creation.
        if (savedInstanceState == null && intent != null && intent.getAction() != null && Intent.ACTION_SEND.equals(intent.getAction()) && intent.getType() != null && intent.getType().indexOf("image/") != -1) {
            // Any exception thrown while resolving the shared image is caught and ignored, leaving
            // the home screen shown.
            try {
                File file;
                Uri initUri = intent.getData();
                String initPath = initUri != null ? MyUtils.getFilePathFromUri(this, initUri) : null;
                if (initPath != null) {
                    file = new File(initPath);
                } else {
                    file = null;
                }
                // If the data Uri gives no path, the first ClipData item is tried, which needs API
                // 16 or higher.
                if (file == null && Build.VERSION.SDK_INT >= 16 && intent.getClipData() != null) {
                    String path = MyUtils.getFilePathFromUri(this, intent.getClipData().getItemAt(0).getUri());
                    if (path != null) {
                        file = new File(path);
                    }
                }
                if (file != null) {
                    openEditor(file);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // The negated check sends rate to the else branch, while contact, share and more apps are
        // handled above. Other ids do nothing, and every click is reported as handled by returning
        // true.
        int itemId = item.getItemId();
        if (itemId != R.id.btn_rate) {
            if (itemId == R.id.btn_contact) {
                HomeUtils.contactUs(this);
            } else if (itemId == R.id.btn_share) {
                HomeUtils.shareApp(this);
            } else if (itemId == R.id.btn_more_apps) {
                HomeUtils.openMoreApps(this);
            }
        } else {
            HomeUtils.rateApp(this);
        }
        return true;
    }

    public void openEditor(File file) {
        // A null file is ignored, which is how the picker and share paths drop images without a
        // readable path.
        if (file != null) {
            Intent intent = new Intent(this, PhotoFiltersBaseActivity.class);
            // The input goes out as a one-element File array under INTENT_FILES.
            intent.putExtra("INTENT_FILES", new File[]{file});
            // The output target is a new .jpg in the AppUtils save directory, named from
            // AppUtils.getTimestamp().
            intent.putExtra("INTENT_FILE", new File(AppUtils.getInstance().getSaveDirectory(), AppUtils.getTimestamp() + ".jpg"));
            startActivity(intent);
        }
    }

    protected void openGalleryActivity(Uri uri) {
        Intent intent = new Intent(this, GalleryActivity.class);
        if (uri != null) {
            intent.putExtra("INTENT_FILE", new File(uri.getPath()));
        }
        startActivity(intent);
    }

    /**
     * Builds a fresh PhotoFragment for each position of photoFiles. As a
     * FragmentStatePagerAdapter, it may destroy off-screen fragments and recreate them later.
     */
    class PhotoAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        public PhotoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PhotoFragment.newInstance((File) Home2BaseActivity.this.photoFiles.get(position));
        }

        @Override
        public int getCount() {
            return Home2BaseActivity.this.photoFiles.size();
        }

        /**
         * The pager calls this when the data set changes. Each existing fragment is told to
         * showImage before the default result, which keeps the page where it is, is returned.
         */
        @Override
        public int getItemPosition(Object object) {
            ((PhotoFragment) object).showImage();
            return super.getItemPosition(object);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
