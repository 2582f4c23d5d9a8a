/*
 * A WebView that also feeds each touch event to a gesture detector, which shows a short toast
 * naming the direction of horizontal flings longer than 100 pixels. Every touch still reaches the
 * normal WebView handling afterwards.
 */
package com.syrotro.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.Toast;

public class GestureWebView extends WebView {
	GestureDetector gd;
	Context context;

	/**
	 * Discards attrs and defStyle and delegates to the one-argument constructor.
	 */
	public GestureWebView(Context context, AttributeSet attrs, int defStyle) {
		this(context);
	}
	
	public GestureWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		gd = new GestureDetector(context, sogl);
	}

	public GestureWebView(Context context) {
		super(context);
		this.context = context;
		gd = new GestureDetector(context, sogl);
		setLongClickable(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		gd.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
	
	/**
	 * Field initializers run before the constructor bodies, so sogl is already set when they build
	 * gd.
	 */
	GestureDetector.SimpleOnGestureListener sogl = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true from onDown lets the detector keep tracking the gesture, so that
			// onFling can fire.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Example: a start x of 300 and an end x of 150 give 150 > 100, which is reported as
			// swipe left. The return value is ignored by onTouchEvent.
			int distance = 100;
			if (e1.getRawX() - e2.getRawX() < -distance) {
				show_toast("swipe right");
			} else if (e1.getRawX() - e2.getRawX() > distance) {
				show_toast("swipe left");
			} else {
				super.onFling(e1, e2, velocityX, velocityY);
			}
			
			return false;
		}
		
		void show_toast(String word) {
			Toast t = Toast.makeText(context, word, Toast.LENGTH_SHORT);
			t.show();
		}

	};
}
