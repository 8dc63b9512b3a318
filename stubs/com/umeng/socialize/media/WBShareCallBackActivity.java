/* Stand-in for the Umeng share SDK, which no registry serves: only the members the app calls. */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/** Weibo's share callback: nothing comes back to the stand-in, so it closes at once. */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
