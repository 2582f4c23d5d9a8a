/*
 * Wraps a GestureWebView from an activity layout so that page loads, including links clicked
 * inside the page, show a spinner dialog until progress reaches 100. A Handler made in the
 * constructor carries message 0 to show the dialog and message 1 to hide it. loadUrl posts both
 * the show message and the actual load to that handler. The handler field is assigned last in the
 * constructor, so progress callbacks rely on it being set before any page starts loading.
 */
package com.syrotro.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FocusView {
	public GestureWebView wv;
	ProgressDialog pd;
	Handler handler;
	
	public FocusView(final Activity context, int webViewResoure) {
		wv = (GestureWebView)context.findViewById(webViewResoure);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Returning true after routing the link through loadUrl keeps navigation inside this view
		// and gives clicked links the spinner too.
		wv.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadUrl(view, url);
				return true;
			}
		});
		
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					handler.sendEmptyMessage(1);
				}
				
				super.onProgressChanged(view, newProgress);
			}
		});
		
		pd = new ProgressDialog(context);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("载入数据中...");
		
		// Built without a Looper argument, so it binds to the constructing thread, which must have
		// a Looper, normally the UI thread.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				Thread current = Thread.currentThread();
				if (! current.isInterrupted()) {
					switch (msg.what) {
					case 0:
						pd.show();
						break;
					case 1:
						pd.hide();
						break;
					default:
						break;
					}
				}

				super.handleMessage(msg);
			}
		};
	}
	
	public void loadUrl(String url) {
		loadUrl(wv, url);
	}
	
	/**
	 * Posts the show message from a worker thread, then posts the load after it, since the web view
	 * is only to be touched on the UI thread.
	 */
	private void loadUrl(final WebView view, final String url) {
		new Thread() {
			public void run() {
				handler.sendEmptyMessage(0);
				handler.post(new Runnable() {
					public void run() {
						view.loadUrl(url);
					}
				});
			}
		}.start();
	}
	
}
