/*
 * Plays a GIF resource named by the layout's android:src. The view sizes itself to the movie and
 * redraws continuously.
 */
package com.cydavio.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放GIF的控件，GIF由布局的android:src指定
 */
public class GifView extends View {

	private Movie mMovie;
	private long mMovieStart;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// src is read straight from the attribute set; 0 means none was given, and the view then
		// draws nothing.
		int resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
		if (resId != 0) {
			mMovie = Movie.decodeStream(getResources().openRawResource(resId));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMovie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(mMovie.width(), mMovie.height());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (mMovieStart == 0) {
			mMovieStart = now;
		}
		// The position loops by taking elapsed time modulo the duration, with 1000 ms used when
		// none is reported. For example, 2500 ms after the start of a 1000 ms movie shows time
		// 500.
		int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
		mMovie.setTime((int) ((now - mMovieStart) % duration));
		mMovie.draw(canvas, 0, 0);
		// invalidate requests the next frame at once, which keeps the animation running.
		invalidate();
	}
}
