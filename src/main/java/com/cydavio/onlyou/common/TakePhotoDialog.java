/*
 * Shows a full-screen translucent dialog offering an album pick, a camera capture or cancel,
 * hosted by either an Activity or a BaseFragment. showDialog refuses to open when the SD card is
 * available but low on space. Otherwise it inflates the layout, optionally shows a title, and
 * wires each button to pass a request code to the given FileChooseUtil and then dismiss.
 */
package com.cydavio.onlyou.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.library.activity.BaseFragment;
import com.cydavio.library.utils.FileChooseUtil;
import com.cydavio.library.utils.SDCardUtil;
import com.cydavio.library.utils.ToastUtil;
import com.cydavio.onlyou.R;

public class TakePhotoDialog {

    /**
     * Only one of mContext and mFragment is set, by whichever constructor was used; when mFragment
     * is set, it takes precedence everywhere.
     */
    private Activity mContext;

    private BaseFragment mFragment;

    private TextView mTitleTv;

    private LinearLayout mLayout;

    public TakePhotoDialog(Activity context) {
        mContext = context;
    }
    
    public TakePhotoDialog(BaseFragment fragment) {
        mFragment = fragment;
    }

    public void showDialog(final FileChooseUtil fileChooseUtil, boolean isTitle, String titletext) {
        // The free-size check runs only when a card is reported available, so a missing card skips
        // the toast and still opens the dialog.
        if (SDCardUtil.isSDCardAvaiable() && SDCardUtil.getSDFreeSize() < 30) {
            ToastUtil.show(mFragment != null ? mFragment.getActivity() : mContext, R.string.sdcard_out_free_size);
            return;
        }
        final Dialog dialog;
        View view;
        // With a fragment, its host Activity supplies both the dialog context and the inflater.
        if(mFragment != null) {
            dialog = new Dialog(mFragment.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
            view = mFragment.getActivity().getLayoutInflater().inflate(R.layout.person_photo_dialog, null);
        } else {
            dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
            view = mContext.getLayoutInflater().inflate(R.layout.person_photo_dialog, null);
        }

        // These views are reassigned on every call, so they refer to the most recently built
        // dialog.
        mTitleTv = (TextView) view.findViewById(R.id.title_tv);
        mLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        if (isTitle) {
            mTitleTv.setText(titletext);
            mLayout.setVisibility(View.VISIBLE);
        } else {
            mLayout.setVisibility(View.GONE);
        }
        view.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {// 从相册选择
                // This button passes 2450 and the camera button passes 2449; the number alone
                // tells FileChooseUtil which action to run.
                fileChooseUtil.chooseFile(2450);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {// 拍照，俩个值不要写反了
                fileChooseUtil.chooseFile(2449);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Each button handler dismisses this same dialog instance, captured as final above.
        dialog.setContentView(view);
        dialog.show();
    }

}
