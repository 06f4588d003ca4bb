/*
 * Exercises the shop tabs, package download and unzip, font naming, the package manager and the
 * collage panels that read downloaded packages. Everything runs against the content source that
 * AppTestSupport.server() sets up before each test. A package lands under the app's files
 * directory, for example Sticker/Emoji/Emoji.zip with its images unpacked beside it, and its URL
 * goes into the downloaded table; later screens decide what counts as downloaded from those files
 * and rows. The helpers chain in order: showTab waits for a tab's list, openRow taps a row and
 * returns the detail intent, and download runs that intent until the package can be used.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.CollageActivityNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.DetailPackageActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.ManagerActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.PickImageActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.ShopActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.BottomSheetDialogOption;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.RetryDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.DatabasePackageDownloaded;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.CollageDataFragment;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.FragmentTabShop;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.TextFragment;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.CateStickerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DateItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ManagerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ScrollHomeItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.TabAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.Decompress;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The shop, package download and package manager. ShopActivity ends the process at its
 * package-name gate, so the tests begin behind it: its tab fragment on a host screen, then the
 * screens that tab opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * The app's files directory, under which every package path in these tests is checked; it is
     * reset before each test.
     */
    private File files;

    @Before
    public void setUp() {
        // The content source must be up before any tab is added, since a tab requests its list as
        // soon as it is shown.
        AppTestSupport.server();
        files = RuntimeEnvironment.getApplication().getFilesDir();
    }

    @Test
    public void tabListsTheServersPackagesAndOpensOne() throws Exception {
        FragmentTabShop tab = showTab("KEY_SHOP_STICKER");
        // The sticker list holds two packages. The first, Emoji, has three items, and the adapter
        // shows one row per package.
        assertEquals(2, tab.items.size());
        ScrollHomeItem first = (ScrollHomeItem) tab.items.get(0);
        assertEquals("Emoji", first.getTitle());
        assertEquals(3, first.getListData().size());
        assertEquals(2, ((RecyclerView) tab.getView().findViewById(R.id.rcvShop)).getAdapter().getItemCount());

        // Row 1 is Party. Its detail intent carries the name and the zip URL that a later download
        // would fetch.
        Intent detail = openRow(tab, 1);
        assertEquals(DetailPackageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Party", detail.getStringExtra("NAME"));
        assertTrue(detail.getStringExtra("ZIP").endsWith("/c/sticker/Party/Party.zip"));
    }

    @Test
    public void stickerPackageDownloadsUnzipsAndIsMarkedDownloaded() throws Exception {
        // download returns the intent's ZIP extra, which is then looked up among the stored URLs.
        String zipUrl = download(openRow(showTab("KEY_SHOP_STICKER"), 0));
        File folder = new File(files, "Sticker/Emoji");
        assertTrue(new File(folder, "Emoji.zip").exists());
        // Unzipping places s_1.png to s_3.png beside the zip, one file for each of Emoji's three
        // items.
        for (int j = 1; j <= 3; j++) {
            assertTrue(new File(folder, "s_" + j + ".png").exists());
        }
        // The database row is written after the files, so the test waits until the URL appears.
        // Matching with contains against the newline-joined list checks the full URL.
        assertTrue(AppTestSupport.waitFor(() -> downloadedUrls().contains(zipUrl)));
        // a new shop tab now marks the package as downloaded
        FragmentTabShop tab = showTab("KEY_SHOP_STICKER");
        View row = AppTestSupport.row((RecyclerView) tab.getView().findViewById(R.id.rcvShop), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imDownloaded).getVisibility());
        // A downloaded row shows imDownloaded and hides imFree.
        assertEquals(View.GONE, row.findViewById(R.id.imFree).getVisibility());
    }

    @Test
    public void failedDownloadOffersRetryAndLeavesNoFile() throws Exception {
        Intent intent = openRow(showTab("KEY_SHOP_FRAME"), 0);
        // Changing only the file name in the ZIP extra makes the request fail, while the rest of
        // the intent stays valid.
        intent.putExtra("ZIP", intent.getStringExtra("ZIP").replace("Summer.zip", "Missing.zip"));
        DetailPackageActivity detail = Robolectric.buildActivity(DetailPackageActivity.class, intent).setup().get();
        detail.findViewById(R.id.tvWatchVideo).performClick();
        // The retry dialog appears after the failed request, so the test waits for it.
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RetryDialog));
        // After the failure no zip is left at Summer's path, the button reads btn_download again
        // and use stays hidden.
        assertFalse(new File(files, "Frame/Summer/Summer.zip").exists());
        assertEquals(detail.getString(R.string.btn_download), ((TextView) detail.findViewById(R.id.tvWatchVideo)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.tvUse).getVisibility());
    }

    @Test
    public void packageWhoseZipCameCutShortIsOfferedAgain() throws Exception {
        // Recreates Emoji's zip path by hand, so no download takes place.
        File zip = new File(files, "Sticker/Emoji/Emoji.zip");
        zip.getParentFile().mkdirs();
        byte[] image = new byte[8192];
        // The seed makes the 8192 bytes repeatable, and random bytes barely compress, so cutting
        // the stream in half stops it inside the entry's data, before the archive's central
        // directory.
        new Random(1).nextBytes(image);
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(whole)) {
            out.putNextEntry(new ZipEntry("s_1.png"));
            out.write(image);
        }
        try (FileOutputStream out = new FileOutputStream(zip)) {
            out.write(whole.toByteArray(), 0, whole.size() / 2);
        }
        // The cut archive goes through the same Decompress call, and afterwards the tab must not
        // mark Emoji as downloaded.
        new Decompress(RuntimeEnvironment.getApplication(), zip, zip.getParent(), "Emoji").unzip();
        FragmentTabShop tab = showTab("KEY_SHOP_STICKER");
        View row = AppTestSupport.row((RecyclerView) tab.getView().findViewById(R.id.rcvShop), 0);
        assertEquals(View.GONE, row.findViewById(R.id.imDownloaded).getVisibility());
    }

    @Test
    public void useOffersThePickerModesAndTheShop() throws Exception {
        Intent intent = openRow(showTab("KEY_SHOP_STICKER"), 0);
        File zip = new File(files, "Sticker/Emoji/Emoji.zip");
        zip.getParentFile().mkdirs();
        // An empty file at the zip path is enough for the detail screen to show use; no database
        // row is written here.
        zip.createNewFile();
        // Write permission is granted before launch, because the test expects the frame option to
        // start the picker at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DetailPackageActivity detail = AppTestSupport.launch(DetailPackageActivity.class, intent).get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvUse).getVisibility());

        option(detail, R.id.clFrame);
        Intent picker = AppTestSupport.nextStarted();
        assertEquals(PickImageActivity.class.getName(), picker.getComponent().getClassName());
        // The frame option starts the picker carrying OPEN_BY_FRAME as both key and value, the
        // same extra the home screen's frame tile sends.
        assertEquals("OPEN_BY_FRAME", picker.getStringExtra("OPEN_BY_FRAME"));
        // The discovery option in the same sheet starts ShopActivity.
        option(detail, R.id.tvDiscovery);
        assertEquals(ShopActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
    }

    /** Taps "use", then one option of the sheet it opens. */
    private static void option(DetailPackageActivity detail, int id) throws InterruptedException {
        // Each option call waits between taps, because the sheet is reopened with a fresh tap on
        // use every time.
        AppTestSupport.pauseBetweenTaps();
        detail.findViewById(R.id.tvUse).performClick();
        AppTestSupport.idle();
        // The sheet is found by the tag "option", and the tapped view is looked up in that sheet's
        // own view.
        Fragment sheet = detail.getSupportFragmentManager().findFragmentByTag("option");
        assertTrue(sheet instanceof BottomSheetDialogOption);
        sheet.getView().findViewById(id).performClick();
        AppTestSupport.idle();
    }

    @Test
    public void fontPackageFilesAreNamedAfterTheirTitles() throws Exception {
        download(openRow(showTab("KEY_SHOP_FONT"), 0));
        // a font package's files are named after its items' titles
        File folder = new File(files, "Font/Script");
        // Script's two items become Handy.ttf and Curly.ttf beside the zip, and a numbered name
        // such as 01.ttf must not be present.
        assertTrue(new File(folder, "Script.zip").exists());
        assertTrue(new File(folder, "Handy.ttf").exists());
        assertTrue(new File(folder, "Curly.ttf").exists());
        assertFalse(new File(folder, "01.ttf").exists());
    }

    /**
     * End to end: a sticker and a font package from the shop show, downloaded, in
     * the collage's sticker and text panels, and the manager lists and deletes the sticker package.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadedPackagesShowInTheCollagePanelsAndTheManager() throws Exception {
        // Both packages are downloaded through the shop first, then two 320 by 240 red photos are
        // written for the collage.
        download(openRow(showTab("KEY_SHOP_STICKER"), 0));
        download(openRow(showTab("KEY_SHOP_FONT"), 0));
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            photos.add(AppTestSupport.makePhoto(new File(files, "photos"), i + ".jpg", 320, 240, Color.RED).getPath());
        }
        // The collage is opened with the two photo paths under KEY_DATA_RESULT, together with the
        // picker and catface flags.
        Intent open = new Intent().putExtra("PICK_IMAGE_INTENT", "PICK_IMAGE_INTENT")
                .putExtra("OPEN_BY_CATFACE", "OPEN_BY_CATFACE").putStringArrayListExtra("KEY_DATA_RESULT", photos);
        CollageActivityNew collage = AppTestSupport.launch(CollageActivityNew.class, open).get();

        // the sticker panel lists the package as downloaded, and a tap puts one of its stickers on the collage
        assertTrue(AppTestSupport.waitFor(() -> collage.stickerFragmentReady));
        RecyclerView categories = collage.findViewById(R.id.rcvCateSticker);
        List<?> cates = ((MultiItemTypeAdapter<?>) categories.getAdapter()).getDatas();
        int emoji = -1;
        for (int i = 0; i < cates.size(); i++) {
            // Finds Emoji's index by name. The last match wins, and -1 remains if none matches, in
            // which case the get below throws.
            emoji = "Emoji".equals(((CateStickerItem) cates.get(i)).getNameCate()) ? i : emoji;
        }
        assertTrue(((CateStickerItem) cates.get(emoji)).isDownload());
        AppTestSupport.clickRow(categories, emoji, R.id.flCateStickerParent);
        RecyclerView stickers = collage.findViewById(R.id.rcvSticker);
        // Three stickers, the three images unpacked from Emoji.
        assertEquals(3, stickers.getAdapter().getItemCount());
        // Counting workspace children before and after the tap shows that exactly one view was
        // placed.
        int placed = WorkSpace.workspaceLayout.getChildCount();
        AppTestSupport.clickRow(stickers, 0, R.id.imStickerIcon);
        assertEquals(placed + 1, WorkSpace.workspaceLayout.getChildCount());

        // the text panel's tab of the package needs no download, and a tap sets its font on the text
        collage.findViewById(R.id.tvText).performClick();
        AppTestSupport.idle();
        // The text panel is read from WorkSpace.currentFragment, a static field, after the text
        // button's click has been idled.
        TextFragment text = (TextFragment) WorkSpace.currentFragment;
        text.getView().findViewById(R.id.tvTextStyle).performClick();
        ViewPager pager = text.getView().findViewById(R.id.vpData);
        TabAdapter tabs = (TabAdapter) pager.getAdapter();
        // The panel's tabs load after it opens, so the test waits for a Script title before
        // selecting that page.
        assertTrue(AppTestSupport.waitFor(() -> tabs.getTitles().contains("Script")));
        pager.setCurrentItem(tabs.getTitles().indexOf("Script"));
        CollageDataFragment script = (CollageDataFragment) tabs.getFragmentByTitle("Script");
        // The page's list is built only once the page is shown, so its recycler and adapter are
        // awaited.
        assertTrue(AppTestSupport.waitFor(() -> script.recyclerView != null && script.recyclerView.getAdapter() != null));
        // With downloadLayout hidden, the package's tab is usable without another download.
        assertEquals(View.GONE, text.downloadLayout.getVisibility());
        AppTestSupport.pauseBetweenTaps();
        AppTestSupport.clickRow(script.recyclerView, 0, R.id.imCateChild);
        // After tapping the first font the sticker's font number reads -1, the value this test
        // pins for a font taken from a package.
        assertEquals(-1, text.stickerView.getFontNum());

        // the first category row is Sticker
        ManagerActivity manager = AppTestSupport.launch(ManagerActivity.class, new Intent()).get();
        RecyclerView list = manager.findViewById(R.id.rcvManager);
        // Tapping a category replaces the manager's list with its packages. Row 0 is then a date
        // header and row 1 the package.
        AppTestSupport.clickRow(list, 0, R.id.llPackageItem);
        // grouped under the date it was downloaded
        assertTrue(((MultiItemTypeAdapter<?>) list.getAdapter()).getDatas().get(0) instanceof DateItem);
        assertTrue(((ManagerItem) ((MultiItemTypeAdapter<?>) list.getAdapter()).getDatas().get(1)).getNamePackage().endsWith("Sticker/Emoji"));
        // Edit shows the remove buttons. Row 1's remove button asks for confirmation, and Yes
        // deletes the package folder.
        manager.findViewById(R.id.tvEdit).performClick();
        AppTestSupport.idle();
        AppTestSupport.clickRow(list, 1, R.id.imRemovePackage);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        AppTestSupport.idle();
        assertFalse(new File(files, "Sticker/Emoji").exists());

        // back to the categories; the third row is Font, and deleting its only package leaves the empty view
        manager.onBackPressed();
        AppTestSupport.clickRow(list, 2, R.id.llPackageItem);
        assertTrue(((ManagerItem) ((MultiItemTypeAdapter<?>) list.getAdapter()).getDatas().get(1)).getNamePackage().endsWith("Font/Script"));
        manager.findViewById(R.id.tvEdit).performClick();
        AppTestSupport.idle();
        AppTestSupport.clickRow(list, 1, R.id.imRemovePackage);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        AppTestSupport.idle();
        assertFalse(new File(files, "Font/Script").exists());
        // With its only package gone, the manager shows its empty view.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.llManagerEmpty).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void managerShowsAPackagesDetailUnderItsTitleAndBackReturnsToTheList() throws Exception {
        // A single image in Sticker/Emoji is enough for the manager to list the package, without a
        // zip or a database row.
        AppTestSupport.makePhoto(new File(files, "Sticker/Emoji"), "s_1.png", 400, 400, Color.RED);
        ManagerActivity manager = AppTestSupport.launch(ManagerActivity.class, new Intent()).get();
        RecyclerView list = manager.findViewById(R.id.rcvManager);
        AppTestSupport.clickRow(list, 0, R.id.llPackageItem);
        // Row 1 under Sticker is Emoji. Tapping its parent view opens the detail, which hides the
        // list and sets the title to detail_package.
        AppTestSupport.clickRow(list, 1, R.id.clParent);
        TextView title = manager.findViewById(R.id.tvTitle);
        assertTrue(title.isShown());
        assertEquals(manager.getString(R.string.detail_package), title.getText().toString());
        assertTrue(manager.findViewById(R.id.tvUse).isShown());
        assertFalse(list.isShown());

        // imBack brings the list back and restores the category title text_sticker.
        manager.findViewById(R.id.imBack).performClick();
        assertTrue(list.isShown());
        assertEquals(manager.getString(R.string.text_sticker), title.getText().toString());
    }

    @Test
    public void aFailedListRequestShowsTheNoInternetViewInsteadOfLoading() throws Exception {
        String base = System.getProperty("collage.content.base");
        // Appending /gone to the content base makes every list request fail. The finally block
        // restores the base so that later tests reach their content again.
        System.setProperty("collage.content.base", base + "/gone");
        try {
            // Frame and font tabs are each checked on a host of their own.
            for (String key : new String[]{"KEY_SHOP_FRAME", "KEY_SHOP_FONT"}) {
                FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                FragmentTabShop tab = FragmentTabShop.newInstance(key);
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
                // The no-internet view must appear and the loading view must be gone, rather than
                // the tab being left loading.
                assertTrue(key, AppTestSupport.waitFor(() -> tab.noInternetLayout.getVisibility() == View.VISIBLE));
                assertEquals(View.GONE, tab.getView().findViewById(R.id.flLoading).getVisibility());
            }
        } finally {
            System.setProperty("collage.content.base", base);
        }
    }

    /** Turning the phone while a package's detail is shown recreates the manager with its detail screen. */
    @Test
    public void managerDetailSurvivesRecreation() throws Exception {
        AppTestSupport.makePhoto(new File(files, "Sticker/Emoji"), "s_1.png", 400, 400, Color.RED);
        ActivityController<ManagerActivity> controller = AppTestSupport.launch(ManagerActivity.class, new Intent());
        RecyclerView list = controller.get().findViewById(R.id.rcvManager);
        AppTestSupport.clickRow(list, 0, R.id.llPackageItem);
        AppTestSupport.clickRow(list, 1, R.id.clParent);
        // recreate destroys and rebuilds the activity as a rotation would, and the detail fragment
        // must come back in clFragmentDetail with its view.
        controller.recreate();
        AppTestSupport.idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentById(R.id.clFragmentDetail).getView());
    }

    /** Shows one shop tab on a host screen and waits for its list from the stand-in server. */
    private FragmentTabShop showTab(String key) throws Exception {
        // A bare FragmentActivity hosts the tab, which keeps ShopActivity out of the test.
        // commitNow adds the tab synchronously, so its view exists before the wait begins.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentTabShop tab = FragmentTabShop.newInstance(key);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Waiting for at least one item means the list request has completed and been parsed.
        assertTrue(AppTestSupport.waitFor(() -> tab.items.size() > 0));
        return tab;
    }

    /** Taps a tab row's thumbnail and returns the screen it starts. */
    private Intent openRow(FragmentTabShop tab, int position) throws InterruptedException {
        AppTestSupport.pauseBetweenTaps();
        // The row is taken from the tab's own recycler at the given position.
        View row = AppTestSupport.row((RecyclerView) tab.getView().findViewById(R.id.rcvShop), position);
        // The row's thumbnail is the view whose tap starts the detail screen.
        row.findViewById(R.id.imThumb).performClick();
        Intent next = AppTestSupport.nextStarted();
        assertNotNull(next);
        return next;
    }

    /** Opens the package screen, taps download and waits until the package can be used. */
    private String download(Intent intent) throws Exception {
        // tvWatchVideo is the button that starts the download on this screen. Success is judged by
        // use becoming visible, which is also when the files tests check exist.
        DetailPackageActivity detail = Robolectric.buildActivity(DetailPackageActivity.class, intent).setup().get();
        detail.findViewById(R.id.tvWatchVideo).performClick();
        assertTrue(AppTestSupport.waitFor(() -> detail.findViewById(R.id.tvUse).getVisibility() == View.VISIBLE));
        // The zip URL is returned so that callers can look it up among the stored URLs.
        return intent.getStringExtra("ZIP");
    }

    /**
     * Reads every url straight from the Room database through its open helper, one per line, and
     * try-with-resources closes the cursor.
     */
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
}
