/*
 * Checks the image loader against a local test server. An image that has been shown once is shown
 * again without a new request. A load that fails or is overtaken leaves the view untouched, and
 * the weak memory cache stores, lists, removes and clears its entries.
 */
package com.cydavio.onlyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.cydavio.library.utils.imageloader.cache.memory.impl.WeakMemoryCache;
import com.cydavio.library.utils.imageloader.core.ImageLoader;
import com.cydavio.onlyou.app.App;

import java.util.Collections;

import org.junit.Test;

/** Image loading. */
public class ImageLoaderTest extends AppTestBase {

    private static final String BASE = "http://127.0.0.1:" + PORT + "/img/";

    @Test
    public void displaysTheImageAndShowsItAgainWithoutASecondRequest() throws Exception {
        serve(200, PNG);
        final ImageView view = new ImageView(App.getInstance());
        ImageLoader.getInstance().displayImage(BASE + "first.png", view);
        await(() -> view.getDrawable() != null);
        assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        ImageView again = new ImageView(App.getInstance());
        ImageLoader.getInstance().displayImage(BASE + "first.png", again);
        // Only the main looper is drained here and the request count stays at one, so the second
        // view gets its bitmap without going back to the server.
        idle(0);
        assertTrue(again.getDrawable() instanceof BitmapDrawable);
        assertEquals(1, requests.get());
    }

    @Test
    public void aFailedOrOvertakenLoadLeavesTheViewAsItWas() throws Exception {
        serve(200, "not an image".getBytes());
        ImageView view = new ImageView(App.getInstance());
        ColorDrawable before = new ColorDrawable(0xFF00FF00);
        view.setImageDrawable(before);
        ImageLoader.getInstance().displayImage(BASE + "broken.png", view);
        // Starting another load on the same view right after the broken one leaves the view bound
        // to an address that cannot be fetched.
        ImageLoader.getInstance().displayImage("::not a uri", view);
        await(() -> requests.get() == 1);
        server.stop(0);
        // The server is restarted with a 300 ms delay, so both following display calls happen
        // before the PNG answer can arrive.
        delay = 300;
        serve(200, PNG);
        ImageLoader.getInstance().displayImage(BASE + "late.png", view);
        ImageLoader.getInstance().displayImage("::bad", view);
        // The request counter keeps counting across the restart. Two therefore means late.png
        // really was fetched, and only the later bad address kept it off the view.
        await(() -> requests.get() == 2);
        // The pause gives the delayed answer time to be decoded and posted, and idle then runs
        // whatever was posted.
        Thread.sleep(1000);
        idle(0);
        assertSame(before, view.getDrawable());
    }

    @Test
    public void weakMemoryCacheKeepsRemovesAndClears() {
        WeakMemoryCache cache = new WeakMemoryCache();
        // The local variable holds a strong reference to the bitmap for the whole test.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        cache.put("a", bitmap);
        assertSame(bitmap, cache.get("a"));
        assertEquals(Collections.singleton("a"), cache.keys());
        cache.remove("a");
        assertNull(cache.get("a"));
        cache.put("b", bitmap);
        cache.clear();
        assertTrue(cache.keys().isEmpty());
    }
}
