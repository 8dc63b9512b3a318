/*
 * Robolectric tests of AdActivity. Each launch stores an ad image served by the test server and an
 * ad link, then builds the activity. The tests check the countdown and its move to
 * WebViewActivity, skipping by tapping the count, and that tapping the image opens the link and
 * stops the countdown.
 */
package com.cydavio.onlyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.onlyou.activity.AdActivity;
import com.cydavio.onlyou.activity.UrlWebViewActivity;
import com.cydavio.onlyou.activity.WebViewActivity;
import com.cydavio.onlyou.db.DaoSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The ad page. */
public class AdActivityTest extends AppTestBase {

    private AdActivity launch() {
        // Both URLs are stored before the activity is built, so it finds them on start. PORT
        // matches the server started by serve.
        DaoSharedPreferences.getInstance().setAdFileUrl("http://127.0.0.1:" + PORT + "/ad.png");
        DaoSharedPreferences.getInstance().setAdLinkUrl("https://ad.example/link");
        return Robolectric.buildActivity(AdActivity.class).setup().get();
    }

    private static String count(AdActivity ad) {
        return ((TextView) ad.findViewById(R.id.count_down_tv)).getText().toString();
    }

    @Test
    public void showsTheAdAndCountsDownToTheMainPage() throws Exception {
        serve(200, PNG);
        final AdActivity ad = launch();
        assertEquals("3跳过", count(ad));
        // The test waits until the image is downloaded and shown before stepping the clock.
        await(() -> ((ImageView) ad.findViewById(R.id.ad_iv)).getDrawable() != null);
        idle(1000);
        assertEquals("2跳过", count(ad));
        idle(1000);
        assertEquals("1跳过", count(ad));
        // After two one-second steps nothing has started yet; the third step opens the main page.
        assertNull(started(ad));
        idle(1000);
        assertEquals(WebViewActivity.class.getName(), started(ad));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void tappingTheCountSkips() {
        AdActivity ad = launch();
        ad.findViewById(R.id.count_down_tv).performClick();
        assertEquals(WebViewActivity.class.getName(), started(ad));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void tappingTheImageOpensTheAdLinkAndStopsTheCount() {
        AdActivity ad = launch();
        ad.findViewById(R.id.ad_iv).performClick();
        Intent intent = shadowOf(ad).getNextStartedActivity();
        assertEquals(UrlWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://ad.example/link", intent.getStringExtra("extra:url"));
        assertEquals(1, intent.getIntExtra("extra:type", -1));
        // Advancing well past the three seconds shows that the tap stopped the countdown.
        idle(4000);
        assertNull(started(ad));
    }
}
