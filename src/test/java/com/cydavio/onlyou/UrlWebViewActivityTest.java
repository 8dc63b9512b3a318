/*
 * Opens the URL page with a URL extra and an optional type extra, then checks what it loads and
 * shows. http and https addresses load with a title chosen by type, and other schemes are not
 * loaded. tel links open the dialer, and a load error shows the offline layout until refresh or a
 * new page clears it. Back walks the web history, or opens the main page when there is none. It
 * also checks that the share callback activity is declared and finishes on its own.
 */
package com.cydavio.onlyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cydavio.onlyou.activity.UrlWebViewActivity;
import com.cydavio.onlyou.activity.WBShareActivity;
import com.cydavio.onlyou.activity.WebViewActivity;
import com.cydavio.onlyou.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The URL page and the Weibo share callback. */
public class UrlWebViewActivityTest extends AppTestBase {

    private UrlWebViewActivity open(String url, Integer type) {
        Intent intent = new Intent(App.getInstance(), UrlWebViewActivity.class).putExtra("extra:url", url);
        // Without a type the intent carries no type extra at all.
        if (type != null) {
            intent.putExtra("extra:type", type);
        }
        return Robolectric.buildActivity(UrlWebViewActivity.class, intent).setup().get();
    }

    private static WebView web(UrlWebViewActivity page) {
        return page.findViewById(R.id.event_wv);
    }

    private static String title(UrlWebViewActivity page) {
        return ((TextView) page.findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void loadsAWebUrlWithTheTitleOfItsTypeAndBackOpensTheMainPage() {
        UrlWebViewActivity page = open("https://ad.example/a", 1);
        assertEquals("https://ad.example/a", shadowOf(web(page)).getLastLoadedUrl());
        assertEquals("广告", title(page));
        // With no history to walk back, the back key starts the main page and finishes this one.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(WebViewActivity.class.getName(), started(page));
        assertTrue(page.isFinishing());
    }

    @Test
    public void loadsNoOtherSchemeAndKeepsTheLayoutTitleForOtherTypes() {
        // A javascript address is never loaded, and type 7 leaves the title from the layout. With
        // no URL and no type the scan title appears.
        UrlWebViewActivity page = open("javascript:alert(1)", 7);
        assertNull(shadowOf(web(page)).getLastLoadedUrl());
        assertEquals("onlyou", title(page));
        assertEquals("扫描", title(open(null, null)));
    }

    @Test
    public void handlesDialLinksOfflineRefreshAndHistory() {
        UrlWebViewActivity page = open("http://page.example/", 0);
        WebViewClient client = shadowOf(web(page)).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web(page), "tel:10086"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
        client.onReceivedError(web(page), -2, "offline", "http://page.example/");
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_conect_layout).getVisibility());
        // Another address is loaded first, which shows that refresh reloads the page's own URL
        // rather than whatever the view loaded last.
        web(page).loadUrl("about:blank");
        page.findViewById(R.id.refresh_tv).performClick();
        assertEquals("http://page.example/", shadowOf(web(page)).getLastLoadedUrl());
        client.onPageStarted(web(page), "http://page.example/", null);
        assertEquals(View.GONE, page.findViewById(R.id.no_conect_layout).getVisibility());
        shadowOf(web(page)).setCanGoBack(true);
        // With history available, the back icon only steps the web view back and starts no
        // activity.
        page.findViewById(R.id.back_iv).performClick();
        assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
        assertNull(started(page));
    }

    @Test
    public void weiboShareCallbackIsRegisteredAndStarts() throws Exception {
        // getActivityInfo throws if the activity is not declared in the manifest, and that fails
        // the test.
        App.getInstance().getPackageManager().getActivityInfo(
                new ComponentName(App.getInstance(), WBShareActivity.class), 0);
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }
}
