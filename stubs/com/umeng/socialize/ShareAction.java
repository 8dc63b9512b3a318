/* Stand-in for the Umeng share SDK, which no registry serves: only the members the app calls. */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * In this stub, share() sends every platform through the system ACTION_SEND chooser, ignoring the
 * platform set, and never attaches a bitmap image. It also reports onResult as soon as the chooser
 * starts and never calls onCancel. The Umeng SDK, by contrast, shares to the chosen platform's app
 * and reports when that share ends.
 */
public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private ShareBoardlistener mBoardListener;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private String mTitle;
    private String mText;
    private String mTargetUrl;
    private UMImage mImage;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    /** Shows a board of the listed platforms (a dialog, so on the main thread); the pick goes to the board listener. */
    public void open() {
        String[] names = new String[mDisplayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = mDisplayList[i].name();
        }
        new AlertDialog.Builder(mActivity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SnsPlatform snsPlatform = new SnsPlatform();
                snsPlatform.mPlatform = mDisplayList[which];
                if (mBoardListener != null) {
                    mBoardListener.onclick(snsPlatform, snsPlatform.mPlatform);
                }
            }
        }).show();
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mTargetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    /** Hands title, text, URL and a web image to the system's ACTION_SEND, then tells the listener. */
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        intent.putExtra(Intent.EXTRA_TEXT, mTargetUrl == null ? mText : mText + " " + mTargetUrl);
        if (mImage != null && mImage.url != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(mImage.url));
        }
        try {
            mActivity.startActivity(intent);
            if (mListener != null) {
                mListener.onResult(mPlatform);
            }
        } catch (RuntimeException e) {
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
        }
    }
}
