package com.cydavio.onlyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cydavio.onlyou.activity.SplashActivity;
import com.cydavio.onlyou.db.DaoSharedPreferences;
import com.sun.net.httpserver.HttpServer;
import server.AppServer;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app in its host: the stubs/ server replacement at the server setting's address, then
 * SplashActivity under Robolectric, following each screen it opens. Not part of the test run:
 * mvn -q test -Dtest=AppHost
 */
public class AppHost extends AppTestBase {

    @Test
    public void start() throws Exception {
        // The address comes from the onlyou.server property; the server stops in finally even when
        // a step fails.
        HttpServer appServer = AppServer.start(System.getProperty("onlyou.server"), "stubs/server/ads.json");
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            System.out.println("started " + screen.getClass().getSimpleName());
            // Three seconds of main-looper time lets the splash open its next screen.
            idle(3000);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Builds whatever activity the splash started and passes its intent along.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("opened " + type.getSimpleName());
            // Waits, up to await's ten seconds, until that screen stores an ad file url.
            await(() -> DaoSharedPreferences.getInstance().getAdFileUrl() != null);
            System.out.println("ad stored: " + DaoSharedPreferences.getInstance().getAdFileUrl());
        } finally {
            appServer.stop(0);
        }
    }
}
