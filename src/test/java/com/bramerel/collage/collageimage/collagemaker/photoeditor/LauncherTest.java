/*
 * Drives the app's entry screens under Robolectric. The splash hands off to the home screen, and a
 * process-wide foreground flag follows the lifecycle. Each home tile's click is matched against an
 * expected intent, the language dialog writes to Paper and changes the next home screen's locale,
 * and back leads from a rating prompt to an exit dialog. All tests share AppTestSupport's launch,
 * click and started-intent helpers and the Robolectric main looper. They advance that looper with
 * idle, idleFor or idleUntil before asserting anything that depends on posted work.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.MyGalleryActivityNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.MyHomeActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.PickImageActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.ShopActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.SplashActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.AppExitDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.HomeItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CameraCollageActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.ChangeLanguageAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.MyHomeAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.rating.DialogRateFragment;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import io.paperdb.Paper;

/** Start of the app, the home tiles, the language choice and the rate/exit path on back. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Builds the home screen from an explicit intent through AppTestSupport.launch and returns the
     * activity. chooseLanguage and several tests call it again whenever they need a fresh home
     * screen whose configuration reflects the settings stored so far.
     */
    private static MyHomeActivity launchHome() {
        return AppTestSupport.launch(MyHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyHomeActivity.class)).get();
    }

    @Test
    public void splashStartsTheAppAndGoesHome() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash posts its hand-off to the main looper, so the clock is advanced five seconds
        // to let it run; without this no intent would have been started yet and nextStarted would
        // have nothing to return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The started intent is only inspected here; the home screen is then launched by hand from
        // that same intent, so the test checks the real hand-off rather than a rebuilt one.
        Intent home = AppTestSupport.nextStarted();
        assertEquals(MyHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        MyHomeActivity activity = AppTestSupport.launch(MyHomeActivity.class, home).get();
        RecyclerView tiles = activity.findViewById(R.id.recyclerViewHome);
        // Ten tiles, matching the ten types mapped in eachTileOpensItsScreenWithItsExtras.
        assertEquals(10, tiles.getAdapter().getItemCount());

        // each start adds one to the stored count of app opens
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The second splash must also be given time to finish its posted work before the counter
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After two splash starts the stored count is 2, which shows that the first start wrote 1
        // and that the value persists in preferences between the two screens within a test.
        assertEquals(2, PreferencesHelper.getInstance().getInt("COUNT_OPEN_APP", activity, 0));
    }

    @Test
    public void foregroundFlagFollowsTheAppsScreens() {
        // The platform starts the manifest's lifecycle provider at process start; Robolectric does not.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // Home is built directly with Robolectric.buildActivity here, because only its lifecycle
        // transitions matter to this test.
        ActivityController<MyHomeActivity> home = Robolectric.buildActivity(MyHomeActivity.class).setup();
        AppTestSupport.idle();
        assertTrue(MyApplication.isForeground);
        home.pause().stop();
        // ProcessLifecycleOwner waits a short delay before reporting the process stopped, so the
        // looper is advanced one second instead of merely idled; a plain idle would still read the
        // flag as true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(MyApplication.isForeground);
        // Restarting and resuming the same screen must set the flag back, so the flag follows the
        // whole cycle and not only its first transition.
        home.start().resume();
        AppTestSupport.idle();
        assertTrue(MyApplication.isForeground);
    }

    @Test
    public void eachTileOpensItsScreenWithItsExtras() {
        // Storage and camera are granted before home opens, because the loop below requires every
        // tile click to start an activity at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Maps each tile type to its expected intent. Only the target class name and the extras
        // are compared, so the context that target uses does not matter.
        Map<String, Intent> expected = new HashMap<>();
        expected.put(MyHomeActivity.TYPE_GRID, target(PickImageActivity.class));
        expected.put(MyHomeActivity.TYPE_FRAME, target(PickImageActivity.class).putExtra("OPEN_BY_FRAME", "OPEN_BY_FRAME"));
        // single adds a minimum and maximum image limit of 1 plus its OPEN_BY flag. GRID, CAMERA,
        // MY_CREATIVE and SHOP carry no extras, while FRAME and CATFACE carry only their flag.
        expected.put(MyHomeActivity.TYPE_SHAPE, single(target(PickImageActivity.class), "OPEN_BY_EDITOR"));
        expected.put(MyHomeActivity.TYPE_SPIRAL, single(target(PickImageActivity.class), "OPEN_BY_SPIRAL"));
        expected.put(MyHomeActivity.TYPE_BLUR, single(target(PickImageActivity.class), "OPEN_BY_BLUR"));
        expected.put(MyHomeActivity.TYPE_TATTOO, single(target(PickImageActivity.class), "OPEN_BY_TATTOO"));
        expected.put(MyHomeActivity.TYPE_CATFACE, target(PickImageActivity.class).putExtra("OPEN_BY_CATFACE", "OPEN_BY_CATFACE"));
        expected.put(MyHomeActivity.TYPE_CAMERA, target(CameraCollageActivity.class));
        expected.put(MyHomeActivity.TYPE_MY_CREATIVE, target(MyGalleryActivityNew.class));
        expected.put(MyHomeActivity.TYPE_SHOP, target(ShopActivity.class));

        MyHomeActivity home = launchHome();
        RecyclerView tiles = home.findViewById(R.id.recyclerViewHome);
        MyHomeAdapter adapter = (MyHomeAdapter) tiles.getAdapter();
        // The row count must equal the number of mapped types, so an added or dropped tile fails
        // here rather than at a null expected intent inside the loop.
        assertEquals(expected.size(), adapter.getItemCount());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            DisplayableItem item = adapter.getDatas().get(i);
            String type = ((HomeItem) item).getType();
            AppTestSupport.clickRow(tiles, i, R.id.viewItemParent);
            // Passing the type as the assertion message means a failure names the tile that
            // started nothing or the wrong screen.
            Intent started = AppTestSupport.nextStarted();
            assertNotNull(type, started);
            Intent want = expected.get(type);
            assertEquals(type, want.getComponent().getClassName(), started.getComponent().getClassName());
            // Extras are compared as maps, so their order does not matter, but an extra key or a
            // different value does. For example, TYPE_SHAPE must carry exactly
            // KEY_LIMIT_MAX_IMAGE=1, KEY_LIMIT_MIN_IMAGE=1 and OPEN_BY_EDITOR=OPEN_BY_EDITOR.
            assertEquals(type, extras(want), extras(started));
        }
    }

    /**
     * Copies an intent's extras into a HashMap, because Bundle does not compare by contents. An
     * intent without extras yields an empty map, which equals the map of any other intent without
     * extras.
     */
    private static Map<String, Object> extras(Intent intent) {
        Map<String, Object> values = new HashMap<>();
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                values.put(key, intent.getExtras().get(key));
            }
        }
        return values;
    }

    private static Intent target(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static Intent single(Intent intent, String openBy) {
        // putExtra returns its receiver, so all three extras land on the intent that was passed
        // in, and that same intent is returned.
        return intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1).putExtra("KEY_LIMIT_MIN_IMAGE", 1).putExtra(openBy, openBy);
    }

    @Test
    public void chosenLanguageIsStoredAndAppliedOnTheNextScreen() throws Exception {
        chooseLanguage("deutsch");
        // The choice is stored under LocaleHelper.languageKey as the code "de", while
        // getSavedLanguagePosition returns the display name "Deutsch"; both forms of the same
        // choice are checked.
        assertEquals("de", Paper.book().read(LocaleHelper.languageKey));
        assertEquals("Deutsch", LocaleHelper.getSavedLanguagePosition());
        // The language must show up in the resources of a newly launched home screen; the screens
        // already open are not checked.
        assertEquals("de", launchHome().getResources().getConfiguration().getLocales().get(0).getLanguage());

        // each later choice applies in turn, a language chosen before included
        chooseLanguage("fran");
        // Choosing another language and then one chosen before checks that a repeated choice still
        // takes effect, not only the first one made in a run.
        chooseLanguage("deutsch");
        assertEquals("de", launchHome().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void regionalLanguageIsListedByCountryAndAppliesThatCountry() throws Exception {
        chooseLanguage("kingdom");
        // The stored value uses the resource qualifier form en-rGB. The next screen's locale then
        // has country GB, so the region survives from storage to configuration.
        assertEquals("en-rGB", Paper.book().read(LocaleHelper.languageKey));
        assertEquals("GB", launchHome().getResources().getConfiguration().getLocales().get(0).getCountry());
    }

    /** Home's language dialog: searches for the language, checks the one row found and confirms. */
    private static void chooseLanguage(String search) throws Exception {
        // Every call opens a new home screen and its own language dialog, so successive calls in
        // one test never reuse a dialog.
        launchHome().findViewById(R.id.textViewLanguage).performClick();
        AppTestSupport.idle();
        // The latest dialog is the one the language click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView languages = dialog.findViewById(R.id.rvLanguages);
        final ChangeLanguageAdapter adapter = (ChangeLanguageAdapter) languages.getAdapter();
        ((EditText) dialog.findViewById(R.id.etSearchLanguage)).setText(search);
        // The list filters after the text changes, so the test polls for up to five seconds until
        // exactly one row is left. Each search string must match a single language for row 0 to be
        // the intended one.
        assertTrue(AppTestSupport.idleUntil(() -> adapter.getItemCount() == 1, 5000));
        AppTestSupport.clickRow(languages, 0, R.id.ll_item_change_language);
        // OK is clicked only after the row is checked, and the idle afterwards lets the choice be
        // applied before the caller reads storage.
        dialog.findViewById(R.id.tvLanguageOk).performClick();
        AppTestSupport.idle();
    }

    @Test
    public void backAsksForARatingOnceThenOffersTheExitDialog() {
        MyHomeActivity home = launchHome();
        // The first back press must show the rating fragment, found by its tag, instead of
        // exiting.
        home.onBackPressed();
        AppTestSupport.idle();
        Fragment rate = home.getSupportFragmentManager().findFragmentByTag("DialogRateFragment");
        assertTrue(rate instanceof DialogRateFragment);
        // Declining the rating leads straight to the exit dialog.
        rate.getView().findViewById(R.id.tv_no_rate).performClick();
        AppTestSupport.idle();

        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof AppExitDialog);
        exit.dismiss();
        // After the exit dialog is dismissed, a second back press shows a dialog again. The rating
        // fragment is not added a second time, which is the once-only rule named in the test.
        home.onBackPressed();
        AppTestSupport.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, home.getSupportFragmentManager().findFragmentByTag("DialogRateFragment"));
        // Yes on the exit dialog finishes the home screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        AppTestSupport.idle();
        assertTrue(home.isFinishing());
    }
}
