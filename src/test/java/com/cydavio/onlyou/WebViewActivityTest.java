/*
 * Drives the main web page: the portal load, tel links, progress, errors, alerts and the back
 * key's two-press exit. It also covers the ad list request with its failure paths, and the
 * JavaScript bridge named cydavio that opens a share board or the QR scanner. launch builds a
 * fresh activity and fills page and web, which visibility relies on. h5 launches, reports a page
 * start for the given address, then fetches the bridge, because share acts only when that started
 * page is the app's own.
 */
package com.cydavio.onlyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cydavio.onlyou.activity.CaptureActivity;
import com.cydavio.onlyou.activity.UrlWebViewActivity;
import com.cydavio.onlyou.activity.WebViewActivity;
import com.cydavio.onlyou.app.App;
import com.cydavio.onlyou.biz.AppAdListBiz;
import com.cydavio.onlyou.db.DaoSharedPreferences;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main page, the ad list download, H5 share and H5 scan. */
public class WebViewActivityTest extends AppTestBase {

    private static final String PORTAL = "http://www.portal.example/mobile/app/index/index.htm";

    /**
     * Set by each launch and read by the helpers and assertions that follow.
     */
    private WebViewActivity page;
    private WebView web;

    private WebViewClient launch() {
        page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        web = page.findViewById(R.id.event_wv);
        return shadowOf(web).getWebViewClient();
    }

    private WebViewActivity.JavaScriptInterface h5(String pageUrl) {
        // The address passed here is what the bridge later checks before acting.
        launch().onPageStarted(web, pageUrl, null);
        return (WebViewActivity.JavaScriptInterface) shadowOf(web).getJavascriptInterface("cydavio");
    }

    private int visibility(int id) {
        return page.findViewById(id).getVisibility();
    }

    @Test
    public void mainPageLoadsThePortalAndHandlesLinksErrorsProgressAndAlerts() {
        WebViewClient client = launch();
        assertEquals(PORTAL, shadowOf(web).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        // Page start shows the progress bar, and page finish hides it again.
        client.onPageStarted(web, PORTAL, null);
        assertEquals(View.VISIBLE, visibility(R.id.base_progress_bar));
        client.onPageFinished(web, PORTAL);
        assertEquals(View.INVISIBLE, visibility(R.id.base_progress_bar));
        // A load error hides the web view and shows the offline layout. Refresh then reloads the
        // portal even after another address has been loaded.
        client.onReceivedError(web, -2, "offline", PORTAL);
        assertEquals(View.VISIBLE, visibility(R.id.no_conect_layout));
        assertEquals(View.GONE, web.getVisibility());
        web.loadUrl("about:blank");
        page.findViewById(R.id.refresh_tv).performClick();
        assertEquals(PORTAL, shadowOf(web).getLastLoadedUrl());
        // An alert from the page is shown as a toast with its message.
        shadowOf(web).getWebChromeClient().onJsAlert(web, PORTAL, "hello", new JsResult(result -> { }));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWalksHistoryThenASecondBackWithinTwoSecondsExits() {
        launch();
        UrlWebViewActivity other = Robolectric.buildActivity(UrlWebViewActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(web).setCanGoBack(true);
        // The first back, with history, walks back. The second, without history, only toasts. The
        // third, with no time passing in between, finishes this page and the other live activity
        // too.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(page.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void adListIsPostedWithTheTokenAndItsFirstAdStored() throws Exception {
        // The delay keeps the ad list request in flight long enough for the shown progress bar to
        // be checked.
        delay = 300;
        serve(200, ("{\"success\":true,\"info\":[{\"fileUrl\":\"http://127.0.0.1:1/a.png\",\"linkUrl\":\"http://l/a\"},"
                + "{\"fileUrl\":\"http://127.0.0.1:1/b.png\",\"linkUrl\":\"http://l/b\"}]}").getBytes());
        DaoSharedPreferences.getInstance().setCurrentTokenInfo("token-1");
        launch();
        idle(0);
        assertEquals(View.VISIBLE, visibility(R.id.base_progress_bar));
        // Of the two ads returned, only the first one's file and link addresses are kept.
        await(() -> DaoSharedPreferences.getInstance().getAdFileUrl() != null);
        idle(0);
        assertEquals(View.INVISIBLE, visibility(R.id.base_progress_bar));
        assertEquals("http://127.0.0.1:1/a.png", DaoSharedPreferences.getInstance().getAdFileUrl());
        assertEquals("http://l/a", DaoSharedPreferences.getInstance().getAdLinkUrl());
        // The request is a POST with an empty JSON object as body, carrying the stored token in
        // the appToken header.
        assertEquals("POST /onlyou-weixin/app/request/getAppAdList.json\n{}", lastBody);
        assertEquals("token-1", lastHeaders.getFirst("appToken"));
        assertEquals("application/json", lastHeaders.getFirst("Content-Type"));
    }

    private String failure() throws Exception {
        // An array slot lets the anonymous listener hand its result back to this method.
        final String[] result = new String[1];
        new AppAdListBiz(new AppAdListBiz.OnAppAdListListener() {
            @Override
            public void onSuccess(List<com.cydavio.onlyou.bean.Ad> list) {
                result[0] = "success";
            }

            @Override
            public void onFail(String message, int respCode) {
                result[0] = respCode + " " + message;
            }
        }).request();
        await(() -> result[0] != null);
        // The server is stopped and dropped after each call, so the next call finds no server
        // unless serve runs again.
        if (server != null) {
            server.stop(0);
            server = null;
        }
        return result[0];
    }

    @Test
    public void refusedBrokenOrDeadServerAnswersReachOnFailAndStoreNothing() throws Exception {
        serve(200, "{\"success\":false,\"message\":\"no ads\"}".getBytes());
        // A refused answer reports 90001 with the server's message. The second call finds no
        // server and the third gets an answer that is not JSON, and both report code -1.
        assertEquals("90001 no ads", failure());
        assertTrue(failure().startsWith("-1 "));
        serve(200, "<html>down</html>".getBytes());
        assertTrue(failure().startsWith("-1 "));
        assertNull(DaoSharedPreferences.getInstance().getAdFileUrl());
    }

    @Test
    public void shareOnAnAppPageOpensTheBoardAndSharesThePick() throws Exception {
        WebViewActivity.JavaScriptInterface js = h5(PORTAL);
        // The bridge calls from its own thread, as a WebView does.
        Thread bridge = new Thread(() -> js.startFunction("app_share",
                "{\"title\":\"T\",\"content\":\"C\",\"url\":\"http://u\",\"imgUrl\":\"http://i\"}"));
        // Joining waits for the bridge call to return, and idle then runs the work it posted to
        // the main thread, which shows the board.
        bridge.start();
        bridge.join();
        idle(0);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The board lists five targets. The first starts a send intent with the title, the content
        // plus the URL, and the image address, then toasts success. The third starts nothing.
        assertEquals(5, shadowOf(board).getItems().length);
        shadowOf(board).clickOnItem(0);
        Intent send = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("T", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("C http://u", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("http://i", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals("QQ 分享成功啦", ShadowToast.getTextOfLatestToast());
        shadowOf(board).clickOnItem(2);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void shareDoesNothingOffTheAppOrWithoutData() {
        // A page off the portal, or empty data on the portal, shows no board.
        h5("http://other.example/").startFunction("app_share", "{\"title\":\"T\"}");
        idle(0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        h5(PORTAL).startFunction("app_share", "");
        idle(0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void scanAsksForTheCameraThenOpensTheQrCodeAsAPage() throws Exception {
        // The scan call starts the capture activity, which asks for the camera permission once set
        // up.
        h5(PORTAL).startFunction("app_scan", "");
        assertEquals(CaptureActivity.class.getName(), started(page));
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(capture).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        capture.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The private camera field is read by reflection so that a fake preview frame can be
        // pushed through its callback.
        java.lang.reflect.Field field = CaptureActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        BitMatrix code = new QRCodeWriter().encode("https://scan.example/p", BarcodeFormat.QR_CODE, 400, 400);
        // The frame is a 640 by 480 luma plane followed by half as much chroma, 460800 bytes in
        // all.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            // Each luma byte maps to column i % 640 and row i / 640, shifted so the 400 by 400
            // code sits at columns 120 to 519 and rows 40 to 439. For i = 40 * 640 + 120 = 25720,
            // x and y are both 0. Dark modules become 0, and every other byte, chroma included, is
            // 128.
            int x = i % 640 - 120, y = i / 640 - 40;
            frame[i] = (byte) (i < 640 * 480 && x >= 0 && x < 400 && y >= 0 && y < 400 && code.get(x, y) ? 0 : 128);
        }
        shadowOf((Camera) field.get(capture)).invokePreviewCallback(frame);
        // Decoding the code starts the URL page with the decoded address and finishes the capture
        // screen.
        Intent intent = shadowOf(capture).getNextStartedActivity();
        assertEquals("https://scan.example/p", intent.getStringExtra("extra:url"));
        assertTrue(capture.isFinishing());
        // That intent carries no type extra, so the URL page shows the scan title.
        UrlWebViewActivity url = Robolectric.buildActivity(UrlWebViewActivity.class, intent).setup().get();
        assertEquals("扫描", ((TextView) url.findViewById(R.id.title_tv)).getText().toString());
    }
}
