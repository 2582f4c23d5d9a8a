// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge): BridgeWebView. Not the real
// library; a small WebView <-> Java bridge written for this app.
//
// JS contract (what the HTML pages must do):
//
//   Java -> page:  callHandler(name, data, cb) evaluates
//                      window.onBridgeCall && window.onBridgeCall(name, data)
//                  The page defines  window.onBridgeCall = function(name, data) { ... }
//                  name and data are JS strings (data may be null). The function's return value
//                  (as JSON text, e.g. "\"ok\"" or "null") is passed to cb.onCallBack when cb is
//                  not null. Calls made before the page has finished loading (before
//                  WebViewClient.onPageFinished of the current load) are queued and delivered in
//                  order right after it has.
//
//   page -> Java:  the page calls  GasBridge.send(name, data)   (GasBridge is the injected object;
//                  data is a string, or null). On the main thread the Java handler registered
//                  with registerHandler(name, ...) runs with that data. If the handler answers via
//                  its CallBackFunction, Java evaluates
//                      window.onBridgeReply && window.onBridgeReply(name, answer)
//                  so a page that wants answers defines  window.onBridgeReply = function(name, d) {...}
//                  Unknown names are logged and ignored.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";
    /** Name under which the page sees the Java object. */
    private static final String JS_INTERFACE = "GasBridge";

    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    /** Java -> page calls waiting for the page to finish loading: {script, callback}. */
    private final List<Object[]> pending = new ArrayList<Object[]>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean pageLoaded;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(this), JS_INTERFACE);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageLoaded = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                flush();
            }
        });
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /** Calls window.onBridgeCall(name, data) on the page, now or once the page has loaded. */
    public void callHandler(String name, String data, final CallBackFunction callback) {
        final String script = "window.onBridgeCall && window.onBridgeCall("
                + quote(name) + ", " + quote(data) + ")";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (pageLoaded) {
                    evaluate(script, callback);
                } else {
                    pending.add(new Object[]{script, callback});
                }
            }
        });
    }

    /** Runs the handler registered under handlerName, as a page call GasBridge.send would. */
    public void handleFromPage(final String handlerName, String data) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            Log.w(TAG, "no handler registered for " + handlerName);
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                final String script = "window.onBridgeReply && window.onBridgeReply("
                        + quote(handlerName) + ", " + quote(answer) + ")";
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        evaluate(script, null);
                    }
                });
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        if (url == null || !url.startsWith("javascript:")) {
            pageLoaded = false;
        }
        super.loadUrl(url);
    }

    private void flush() {
        List<Object[]> calls = new ArrayList<Object[]>(pending);
        pending.clear();
        for (Object[] call : calls) {
            evaluate((String) call[0], (CallBackFunction) call[1]);
        }
    }

    private void evaluate(String script, final CallBackFunction callback) {
        evaluateJavascript(script, callback == null ? null : new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onCallBack(value);
            }
        });
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    private static String quote(String s) {
        return s == null ? "null" : JSONObject.quote(s)
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /** The object the page sees as GasBridge. */
    private static final class JsInterface {
        private final BridgeWebView webView;

        JsInterface(BridgeWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void send(final String handlerName, final String data) {
            webView.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.handleFromPage(handlerName, data);
                }
            });
        }
    }
}
