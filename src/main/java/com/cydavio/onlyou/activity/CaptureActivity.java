/*
 * Scans QR codes from the camera preview shown in a full-screen SurfaceView. The camera opens on
 * resume, or once the runtime permission is granted, and is released on pause. Each preview frame
 * is decoded, and the first success opens UrlWebViewActivity with the text and type 0, then
 * finishes this screen.
 */
package com.cydavio.onlyou.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.utils.LogUtil;
import com.cydavio.onlyou.constants.ExtraConstants;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫描二维码，扫到后用UrlWebViewActivity打开
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceView mSurfaceView;
    private Camera mCamera;
    /**
     * The flag is set on the first successful decode, so frames still arriving don't open a second
     * screen.
     */
    private boolean mIsFound;

    @Override
    public void onCreate(Bundle savedInstanceState, String tag) {
        mSurfaceView = new SurfaceView(this);
        setContentView(mSurfaceView);
    }

    @Override
    public void findView() {
        mSurfaceView.getHolder().addCallback(this);
    }

    @Override
    public void initialize() {
        if (!isCameraGranted()) {
            // The answer arrives in onRequestPermissionsResult, which opens the camera if access
            // was granted.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    private boolean isCameraGranted() {
        // Below Android 6.0 the permission is granted at install, so only newer versions need the
        // runtime check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, because the camera is the only permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera opens each time the screen comes forward. openCamera returns early if the
        // camera is already open or not permitted.
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            // The callback is cleared, the preview stopped and the camera released, then the field
            // is nulled so the next onResume opens it afresh.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void openCamera() {
        if (mCamera != null || !isCameraGranted()) {
            return;
        }
        try {
            // Camera.open() takes the first back-facing camera and throws a RuntimeException when
            // it can't open it; that is only logged.
            mCamera = Camera.open();
            mCamera.setPreviewCallback(this);
            startPreview();
        } catch (RuntimeException e) {
            LogUtil.error(CaptureActivity.class, e.getMessage());
        }
    }

    private void startPreview() {
        try {
            // surfaceCreated calls this again if the surface appears after the camera was opened.
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            LogUtil.error(CaptureActivity.class, e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mIsFound) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole frame at the current preview size is used as the crop, with no horizontal
        // mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // decode throws for any frame without a readable code, so scanning simply continues
            // with the next frame.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            mIsFound = true;
            Intent intent = new Intent(this, UrlWebViewActivity.class);
            intent.putExtra(ExtraConstants.URL, result.getText());
            intent.putExtra(ExtraConstants.URL_TYPE, 0);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            // 这一帧没有二维码
        }
    }
}
