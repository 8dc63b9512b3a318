/* Stand-in for the Umeng share SDK, which no registry serves: only the members the app calls. */
package com.umeng.socialize;

import android.app.Dialog;

public class Config {

    /** The dialog the app hands in for the SDK to show while sharing. */
    public static Dialog dialog;
}
