/*
 * Launches the splash screen and checks which page it opens after three seconds. By default it
 * opens the main page, and it opens the ad page when an ad address is stored. When a login name is
 * stored as well, it opens the main page again.
 */
package com.cydavio.onlyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydavio.onlyou.activity.AdActivity;
import com.cydavio.onlyou.activity.SplashActivity;
import com.cydavio.onlyou.activity.WebViewActivity;
import com.cydavio.onlyou.db.DaoSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launch. */
public class SplashActivityTest extends AppTestBase {

    private String launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2900 ms nothing has started yet. The next 100 ms reaches the three-second mark, when
        // the splash finishes and the class name of the activity it started is returned.
        idle(2900);
        assertNull(started(splash));
        idle(100);
        assertTrue(splash.isFinishing());
        return started(splash);
    }

    @Test
    public void opensMainPageAfterThreeSeconds() {
        assertEquals(WebViewActivity.class.getName(), launch());
    }

    @Test
    public void opensAdPageWhenAnAdIsStored() {
        DaoSharedPreferences.getInstance().setAdFileUrl("http://127.0.0.1/ad.png");
        assertEquals(AdActivity.class.getName(), launch());
    }

    @Test
    public void loggedInUserGoesToMainPageEvenWithAnAd() {
        DaoSharedPreferences.getInstance().setAdFileUrl("http://127.0.0.1/ad.png");
        DaoSharedPreferences.getInstance().setLoginName("user");
        assertEquals(WebViewActivity.class.getName(), launch());
    }
}
