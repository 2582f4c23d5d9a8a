/*
 * Tests three helpers from com.syrotro.common: FileHelper's app folder under external storage,
 * FocusView's loading of a GestureWebView found by id, and GestureWebView's swipe toasts. The
 * FocusView test records which thread calls loadUrl and drives progress by hand through the web
 * view's shadow clients. The swipe test uses a shadow to count the touches that still reach
 * WebView.
 */
package com.syrotro.common;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FocusViewTest {

    @Test
    public void fileHelperMakesTheAppFolderAndPathsUnderIt() throws Exception {
        File base = FileHelper.getBasePath();
        assertEquals(new File(Environment.getExternalStorageDirectory(), YgConstant.APP_ID), base);
        assertTrue(base.isDirectory());

        File file = FileHelper.getFilePath("logs", "a.txt");
        assertEquals(new File(new File(base, "logs"), "a.txt"), file);
        // getFilePath creates the subfolder as well as returning the path inside it.
        assertTrue(file.getParentFile().isDirectory());

        // a plain file in the folder's place gives no folder
        new File(file.getParentFile(), "a.txt").delete();
        new File(base, "logs").delete();
        // Empties and deletes the folder from the bottom up, then puts a plain file in its place.
        assertTrue(base.delete() && base.createNewFile());
        assertNull(FileHelper.getBasePath());
    }

    @Test
    public void showsTheLoadingDialogUntilThePageReachesFullProgress() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Thread[] loader = new Thread[1];
        // The override records the thread that performs each load, so the test can check that the
        // load runs on the main looper's thread.
        GestureWebView web = new GestureWebView(activity) {
            @Override
            public void loadUrl(String url) {
                loader[0] = Thread.currentThread();
                super.loadUrl(url);
            }
        };
        web.setId(42);
        activity.setContentView(web);
        // 42 is the id FocusView is given to find the web view in the activity.
        FocusView focusView = new FocusView(activity, 42);
        ShadowWebView shadow = shadowOf(web);
        assertTrue(web.getSettings().getJavaScriptEnabled());

        focusView.loadUrl("http://host/a");
        waitForUrl(shadow, "http://host/a");
        // The load ran on the main looper's thread, and pd is showing from its start.
        assertSame(Looper.getMainLooper().getThread(), loader[0]);
        assertTrue(focusView.pd.isShowing());

        // Progress 60 leaves pd showing; only 100 closes it.
        shadow.getWebChromeClient().onProgressChanged(web, 60);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(focusView.pd.isShowing());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(focusView.pd.isShowing());

        // a link inside the page goes through the same loading
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://host/b"));
        waitForUrl(shadow, "http://host/b");
        assertTrue(focusView.pd.isShowing());
    }

    /** Counts the touches that reach WebView's own handling. */
    @Implements(WebView.class)
    public static class ShadowTouchedWebView extends ShadowWebView {
        /**
         * Static, so the shadow and the test share one count; the test resets it to 0 first.
         */
        static int touches;

        /**
         * Answers true without calling into WebView's code, so counting is all it does.
         */
        @Implementation(methodName = "onTouchEvent")
        protected boolean webViewOnTouchEvent(MotionEvent event) {
            touches++;
            return true;
        }
    }

    @Test
    @Config(shadows = ShadowTouchedWebView.class)
    public void toastsASwipeOfMoreThan100Pixels() {
        ShadowTouchedWebView.touches = 0;
        GestureWebView web = new GestureWebView(RuntimeEnvironment.getApplication());
        // 300 to 150 is a 150-pixel move leftward, over the 100 needed.
        swipe(web, 300, 150);
        assertEquals("swipe left", ShadowToast.getTextOfLatestToast());
        swipe(web, 150, 300);
        assertEquals("swipe right", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // 150 to 240 moves only 90 pixels, so no toast appears.
        swipe(web, 150, 240);
        assertNull(ShadowToast.getTextOfLatestToast());

        // the web view itself gets every touch too, for its scrolling and links
        assertEquals(9, ShadowTouchedWebView.touches);
    }

    /**
     * Sends a down, a move halfway, then an up at toX, all at y 100 and 10 ms apart; three events
     * per swipe make the 9 touches counted for three swipes.
     */
    private static void swipe(GestureWebView web, float fromX, float toX) {
        web.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        web.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        web.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    private static void waitForUrl(ShadowWebView shadow, String url) throws InterruptedException {
        // Polls up to 200 times with 10 ms sleeps, running the main looper each time, about two
        // seconds in all.
        for (int i = 0; i < 200 && !url.equals(shadow.getLastLoadedUrl()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(url, shadow.getLastLoadedUrl());
    }
}
