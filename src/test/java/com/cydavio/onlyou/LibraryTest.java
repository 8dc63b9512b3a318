/*
 * Exercises the library's base classes through small host screens. It covers the shared progress
 * bar, shown directly or by broadcast, and coded broadcasts and the exit request reaching every
 * live screen. It also covers delayed finishing, the app's stack of live activities, and two
 * banner animations played together. Probe records the last broadcast it got, FragmentHost gives
 * fragments a container with id 1, and ProgressFragment supplies a view carrying the progress bar
 * id.
 */
package com.cydavio.onlyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.activity.BaseFragment;
import com.cydavio.library.activity.BaseFragmentActivity;
import com.cydavio.library.activity.BaseUtils;
import com.cydavio.library.widget.banner.anim.select.RotateEnter;
import com.cydavio.library.widget.banner.anim.unselect.NoAnimExist;
import com.cydavio.onlyou.activity.AdActivity;
import com.cydavio.onlyou.activity.UrlWebViewActivity;
import com.cydavio.onlyou.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Progress and broadcasts, the activity stack, banner animations. */
public class LibraryTest extends AppTestBase {

    /** An activity of the library that keeps what reaches onReceiveBroadcast. */
    public static class Probe extends BaseActivity {
        /**
         * The code and data of the last broadcast, kept so the test can read them after the looper
         * has delivered it.
         */
        int code;
        Bundle data;

        @Override
        public void onCreate(Bundle savedInstanceState, String tag) {
            setContentView(new FrameLayout(this));
        }

        @Override
        public void findView() {
        }

        @Override
        public void initialize() {
        }

        @Override
        public void onReceiveBroadcast(int code, Bundle data) {
            this.code = code;
            this.data = data;
        }
    }

    public static class FragmentHost extends BaseFragmentActivity {
        @Override
        public void onCreate(Bundle savedInstanceState, String tag) {
            FrameLayout layout = new FrameLayout(this);
            // Fragments in these tests are added to container id 1, so the layout must carry that
            // id.
            layout.setId(1);
            setContentView(layout);
        }

        @Override
        public void findView() {
        }

        @Override
        public void initialize() {
        }
    }

    public static class ProgressFragment extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ProgressBar bar = new ProgressBar(getActivity());
            // The progress helper finds the bar by this id. It starts invisible so that a later
            // show can be seen.
            bar.setId(R.id.base_progress_bar);
            bar.setVisibility(View.INVISIBLE);
            return bar;
        }

        @Override
        public void findView() {
        }

        @Override
        public void initialize() {
        }
    }

    private static UrlWebViewActivity page() {
        return Robolectric.buildActivity(UrlWebViewActivity.class).setup().get();
    }

    private static int progress(android.app.Activity activity) {
        return activity.findViewById(R.id.base_progress_bar).getVisibility();
    }

    @Test
    public void progressShowsAndHides() {
        UrlWebViewActivity page = page();
        page.showLoadingProgress();
        assertEquals(View.VISIBLE, progress(page));
        page.dismissLoadingProgress();
        assertEquals(View.INVISIBLE, progress(page));
    }

    @Test
    public void progressBroadcastGoesDirectToALiveActivityElseToEveryScreen() {
        UrlWebViewActivity page = page();
        BaseUtils.sendProgressBroadcast(App.getInstance(), true, UrlWebViewActivity.class);
        // The target activity is alive, so the change lands at once without running the looper.
        assertEquals(View.VISIBLE, progress(page));
        BaseUtils.sendProgressBroadcast(App.getInstance(), false, AdActivity.class);
        // No AdActivity is alive, so nothing changes until the main looper runs. The request then
        // reaches the live page as well.
        assertEquals(View.VISIBLE, progress(page));
        idle(0);
        assertEquals(View.INVISIBLE, progress(page));
    }

    @Test
    public void requestExitFinishesEveryScreenAndOtherCodesReachTheScreen() {
        UrlWebViewActivity page = page();
        Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
        Bundle data = new Bundle();
        data.putString("key", "value");
        probe.sendBroadcast(5, data);
        // The coded broadcast is delivered only once the looper runs.
        idle(0);
        assertEquals(5, probe.code);
        assertEquals("value", probe.data.getString("key"));
        probe.requestExit();
        idle(0);
        assertTrue(page.isFinishing());
        assertTrue(probe.isFinishing());
    }

    @Test
    public void finishWaitsForTheGivenTime() {
        Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
        // At 2000 ms the activity is not yet finishing; by 3000 ms the 2500 ms delay has passed.
        probe.finish(2500);
        idle(2000);
        assertFalse(probe.isFinishing());
        idle(1000);
        assertTrue(probe.isFinishing());
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        BaseFragment fragment = new ProgressFragment();
        host.getSupportFragmentManager().beginTransaction().add(1, fragment).commit();
        idle(0);
        fragment.getBaseHelper().finish(1000);
        // The fragment is removed before its 1000 ms finish comes due, and the host is still
        // running 1500 ms later.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        idle(1500);
        assertFalse(host.isFinishing());
    }

    @Test
    public void fragmentHelperBindsItsViewsOnceTheViewExists() {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        Fragment fragment = new ProgressFragment();
        host.getSupportFragmentManager().beginTransaction().add(1, fragment).commit();
        idle(0);
        // The fragment's bar was created invisible and now shows, so its helper found the view
        // made in onCreateView.
        BaseUtils.sendProgressBroadcast(host, true);
        idle(0);
        assertEquals(View.VISIBLE, fragment.getView().getVisibility());
    }

    @Test
    public void stackHoldsLiveActivitiesAndExitFinishesThemAll() {
        ActivityController<UrlWebViewActivity> first = Robolectric.buildActivity(UrlWebViewActivity.class).setup();
        Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
        assertSame(first.get(), App.getInstance().getActivity(UrlWebViewActivity.class));
        // Destroying the first activity drops it from the stack. The probe, still live, is
        // finished and dropped by exitApplication.
        first.pause().stop().destroy();
        assertNull(App.getInstance().getActivity(UrlWebViewActivity.class));
        App.getInstance().exitApplication();
        assertTrue(probe.isFinishing());
        assertNull(App.getInstance().getActivity(Probe.class));
    }

    @Test
    public void bannerAnimationsPlayForTwoHundredMilliseconds() {
        View view = new View(App.getInstance());
        view.setAlpha(0.5f);
        // Both animations run on one view that starts at alpha 0.5. At 100 ms the rotation lies
        // between 0 and 180, and by 250 ms it rests at exactly 180 with alpha 1.
        new RotateEnter().playOn(view);
        new NoAnimExist().playOn(view);
        idle(100);
        assertTrue(view.getRotation() > 0 && view.getRotation() < 180);
        idle(150);
        assertEquals(180f, view.getRotation(), 0f);
        assertEquals(1f, view.getAlpha(), 0f);
    }
}
