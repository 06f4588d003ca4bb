package com.bramerel.collage.collageimage.collagemaker.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.DetailPackageActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.ManagerActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.PickImageActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.ShopActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.BottomSheetDialogOption;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.ConfirmDeleteDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.RetryDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.DatabasePackageDownloaded;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.FragmentTabShop;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DateItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ManagerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ScrollHomeItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The shop, package download and package manager (issue 9). ShopActivity ends the process at its
 * package-name gate, so the tests begin behind it: its tab fragment on a host screen, then the
 * screens that tab opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private File files;

    @Before
    public void setUp() {
        AppTestSupport.server();
        files = RuntimeEnvironment.getApplication().getFilesDir();
    }

    @Test
    public void tabListsTheServersPackagesAndOpensOne() throws Exception {
        FragmentTabShop tab = showTab("KEY_SHOP_STICKER");
        assertEquals(2, tab.items.size());
        ScrollHomeItem first = (ScrollHomeItem) tab.items.get(0);
        assertEquals("Emoji", first.getTitle());
        assertEquals(3, first.getListData().size());
        assertEquals(2, ((RecyclerView) tab.getView().findViewById(R.id.rcvShop)).getAdapter().getItemCount());

        Intent detail = openRow(tab, 1);
        assertEquals(DetailPackageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Party", detail.getStringExtra("NAME"));
        assertTrue(detail.getStringExtra("ZIP").endsWith("/c/sticker/Party/Party.zip"));
    }

    @Test
    public void stickerPackageDownloadsUnzipsAndIsMarkedDownloaded() throws Exception {
        String zipUrl = download(openRow(showTab("KEY_SHOP_STICKER"), 0));
        File folder = new File(files, "Sticker/Emoji");
        assertTrue(new File(folder, "Emoji.zip").exists());
        for (int j = 1; j <= 3; j++) {
            assertTrue(new File(folder, "s_" + j + ".png").exists());
        }
        assertTrue(waitFor(() -> downloadedUrls().contains(zipUrl)));
        // a new shop tab now marks the package as downloaded
        FragmentTabShop tab = showTab("KEY_SHOP_STICKER");
        View row = row((RecyclerView) tab.getView().findViewById(R.id.rcvShop), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imDownloaded).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.imFree).getVisibility());
    }

    @Test
    public void fontPackageGoesToFontFolderWithFilesNamedAfterTitles() throws Exception {
        download(openRow(showTab("KEY_SHOP_FONT"), 0));
        File folder = new File(files, "Font/Script");
        assertTrue(new File(folder, "Script.zip").exists());
        assertTrue(new File(folder, "Handy.ttf").exists());
        assertTrue(new File(folder, "Curly.ttf").exists());
        assertFalse(new File(folder, "01.ttf").exists());
    }

    @Test
    public void failedDownloadOffersRetryAndLeavesNoFile() throws Exception {
        Intent intent = openRow(showTab("KEY_SHOP_FRAME"), 0);
        intent.putExtra("ZIP", intent.getStringExtra("ZIP").replace("Summer.zip", "Missing.zip"));
        DetailPackageActivity detail = Robolectric.buildActivity(DetailPackageActivity.class, intent).setup().get();
        detail.findViewById(R.id.tvWatchVideo).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof RetryDialog));
        assertFalse(new File(files, "Frame/Summer/Summer.zip").exists());
        assertEquals(detail.getString(R.string.btn_download), ((TextView) detail.findViewById(R.id.tvWatchVideo)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.tvUse).getVisibility());
    }

    @Test
    public void useOffersThePickerModesAndTheShop() throws Exception {
        Intent intent = openRow(showTab("KEY_SHOP_STICKER"), 0);
        File zip = new File(files, "Sticker/Emoji/Emoji.zip");
        zip.getParentFile().mkdirs();
        zip.createNewFile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DetailPackageActivity detail = AppTestSupport.launch(DetailPackageActivity.class, intent).get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvUse).getVisibility());

        option(detail, R.id.clFrame);
        Intent picker = AppTestSupport.nextStarted();
        assertEquals(PickImageActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("OPEN_BY_FRAME", picker.getStringExtra("OPEN_BY_FRAME"));
        option(detail, R.id.tvDiscovery);
        assertEquals(ShopActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
    }

    /** Taps "use", then one option of the sheet it opens. */
    private static void option(DetailPackageActivity detail, int id) throws InterruptedException {
        Thread.sleep(510);
        detail.findViewById(R.id.tvUse).performClick();
        AppTestSupport.idle();
        Fragment sheet = detail.getSupportFragmentManager().findFragmentByTag("option");
        assertTrue(sheet instanceof BottomSheetDialogOption);
        sheet.getView().findViewById(id).performClick();
        AppTestSupport.idle();
    }

    @Test
    public void managerListsADownloadedPackageByDateAndDeletesIt() throws Exception {
        // the manager lists packages of 1 KB and more (MyUtils.getDirectorySize); the font files are
        download(openRow(showTab("KEY_SHOP_FONT"), 0));
        ManagerActivity manager = AppTestSupport.launch(ManagerActivity.class, new Intent()).get();
        RecyclerView list = manager.findViewById(R.id.rcvManager);
        // the third category row is Font, holding one package
        row(list, 2).findViewById(R.id.llPackageItem).performClick();
        AppTestSupport.idle();
        assertEquals(2, list.getAdapter().getItemCount());
        ManagerItem item = (ManagerItem) ((com.zhy.adapter.recyclerview.MultiItemTypeAdapter<?>) list.getAdapter()).getDatas().get(1);
        assertTrue(((com.zhy.adapter.recyclerview.MultiItemTypeAdapter<?>) list.getAdapter()).getDatas().get(0) instanceof DateItem);
        assertTrue(item.getNamePackage().endsWith("Font/Script"));

        manager.findViewById(R.id.tvEdit).performClick();
        AppTestSupport.idle();
        row(list, 1).findViewById(R.id.imRemovePackage).performClick();
        AppTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDeleteDialog);
        dialog.findViewById(R.id.tvYes).performClick();
        AppTestSupport.idle();
        assertFalse(new File(files, "Font/Script").exists());
        assertEquals(View.VISIBLE, manager.findViewById(R.id.llManagerEmpty).getVisibility());
    }

    /** Shows one shop tab on a host screen and waits for its list from the stand-in server. */
    private FragmentTabShop showTab(String key) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentTabShop tab = FragmentTabShop.newInstance(key);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertTrue(waitFor(() -> tab.items.size() > 0));
        return tab;
    }

    /** Taps a tab row's thumbnail and returns the screen it starts. */
    private Intent openRow(FragmentTabShop tab, int position) throws InterruptedException {
        // taps within 500 ms of the last accepted one are dropped (MyUtils.isNotFrequentClick)
        Thread.sleep(510);
        View row = row((RecyclerView) tab.getView().findViewById(R.id.rcvShop), position);
        row.findViewById(R.id.imThumb).performClick();
        Intent next = AppTestSupport.nextStarted();
        assertNotNull(next);
        return next;
    }

    /** Opens the package screen, taps download and waits until the package can be used. */
    private String download(Intent intent) throws Exception {
        DetailPackageActivity detail = Robolectric.buildActivity(DetailPackageActivity.class, intent).setup().get();
        detail.findViewById(R.id.tvWatchVideo).performClick();
        assertTrue(waitFor(() -> detail.findViewById(R.id.tvUse).getVisibility() == View.VISIBLE));
        return intent.getStringExtra("ZIP");
    }

    private static String downloadedUrls() {
        StringBuilder urls = new StringBuilder();
        try (Cursor cursor = DatabasePackageDownloaded.getInstance(RuntimeEnvironment.getApplication())
                .getOpenHelper().getReadableDatabase().query("select url from downloaded")) {
            while (cursor.moveToNext()) {
                urls.append(cursor.getString(0)).append('\n');
            }
        }
        return urls.toString();
    }

    static View row(RecyclerView list, int position) {
        AppTestSupport.idle();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper, its clock moving on, until the condition holds (downloads end 2 s late). */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
