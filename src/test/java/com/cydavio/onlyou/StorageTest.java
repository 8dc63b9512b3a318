/*
 * Covers stored settings, the local database and the photo dialog. Settings are checked both
 * through DaoSharedPreferences and in the raw DbConfig preferences file. The database is checked
 * through a separate read-only connection. The dialog runs on faked external storage whose free
 * space decides between showing it and a toast.
 */
package com.cydavio.onlyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.cydavio.library.activity.BaseFragment;
import com.cydavio.library.utils.FileChooseUtil;
import com.cydavio.onlyou.activity.UrlWebViewActivity;
import com.cydavio.onlyou.app.App;
import com.cydavio.onlyou.biz.BaseBiz;
import com.cydavio.onlyou.common.TakePhotoDialog;
import com.cydavio.onlyou.db.DaoSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Stored settings, the local database, the photo dialog. */
public class StorageTest extends AppTestBase {

    @Test
    public void settingsKeepThePasswordAsBase64AndTellTheLogin() {
        DaoSharedPreferences prefs = DaoSharedPreferences.getInstance();
        assertFalse(BaseBiz.isLogin());
        assertTrue(prefs.isFirstLogin());
        prefs.setLoginName("user");
        prefs.setLoginPwd("secret");
        prefs.setUserInfo("{}");
        // The raw preference holds the encoded form rather than the plain password, while
        // getLoginPwd hands back the original text.
        assertEquals("c2VjcmV0", App.getInstance().getSharedPreferences("DbConfig", Context.MODE_PRIVATE)
                .getString("user_pwd", null));
        assertEquals("secret", prefs.getLoginPwd());
        assertTrue(App.getInstance().isLogined());
        assertNotNull(App.getInstance().getUserInfo());
        // After logging out, the password reads back as an empty string, not null.
        BaseBiz.exitLogin();
        assertFalse(BaseBiz.isLogin());
        assertEquals("", prefs.getLoginPwd());
    }

    @Test
    public void daoCreatesTheDatabaseWithItsTables() {
        // The app's own connection is closed before a second, read-only connection opens the same
        // file.
        App.getInstance().getDao().closeDb();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(App.getInstance().getDatabasePath("nonlyou.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name IN "
                + "('homeCode', 't_banner', 'routeHistory', 'city', 'goods', 't_history_park')",
                new String[]{"table"});
        // Six rows means each of the six named tables exists. Indexes or views with those names
        // would not pass the type filter.
        assertEquals(6, cursor.getCount());
        cursor.close();
        db.close();
    }

    private UrlWebViewActivity dialog(int freeBlocks, boolean title) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100000 total blocks with the given number free and available. Passing 100000
        // leaves the card empty, while 10 makes it nearly full.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, freeBlocks, freeBlocks);
        UrlWebViewActivity page = Robolectric.buildActivity(UrlWebViewActivity.class).setup().get();
        // The title is shown only when title is true; otherwise its layout is gone.
        new TakePhotoDialog(page).showDialog(new FileChooseUtil(page), title, "头像");
        return page;
    }

    private static View button(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void photoDialogShowsItsTitleAndStartsAlbumOrCamera() {
        UrlWebViewActivity page = dialog(100000, true);
        assertEquals("头像", ((TextView) button(R.id.title_tv)).getText().toString());
        // The album button closes the dialog and starts a pick for result with request code 2450,
        // while the camera button further down uses 2449.
        button(R.id.local_phone).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(2450, album.requestCode);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        page = dialog(100000, false);
        assertEquals(View.GONE, button(R.id.title_layout).getVisibility());
        button(R.id.take_phone).performClick();
        IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(2449, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        page = dialog(100000, false);
        // Cancel closes the dialog without starting any activity.
        button(R.id.take_phone_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void nearlyFullCardToastsInsteadOfTheDialog() {
        // With only 10 free blocks the dialog never appears, and the out-of-space text is toasted
        // instead.
        dialog(10, true);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(App.getInstance().getString(R.string.sdcard_out_free_size), ShadowToast.getTextOfLatestToast());
        LibraryTest.FragmentHost host = Robolectric.buildActivity(LibraryTest.FragmentHost.class).setup().get();
        BaseFragment fragment = new LibraryTest.ProgressFragment();
        host.getSupportFragmentManager().beginTransaction().add(1, fragment).commit();
        idle(0);
        // Built from a fragment, the dialog makes the same space check, so a second identical
        // toast is shown, two in all.
        new TakePhotoDialog(fragment).showDialog(new FileChooseUtil(host), true, "头像");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(App.getInstance().getString(R.string.sdcard_out_free_size), ShadowToast.getTextOfLatestToast());
    }
}
