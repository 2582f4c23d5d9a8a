/*
 * Helpers for list-screen tests built on AppTestBase. The shadow captures the SwipeRefreshLayout
 * refresh listener so pull can call it directly. The scroll and tap helpers scroll the inner
 * RecyclerView and idle the main looper so rows are laid out before they are looked up.
 * bridgeCallOfOpenedView follows a started intent into a WebView screen. The Config annotation
 * applies the shadow to every subclass.
 */
package com.obbevo.gasmeter.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.obbevo.gasmeter.AppTestBase;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.views.YgRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Finger work on the app's paged lists: tap a row, scroll to the end, pull down. */
@Config(shadows = ListTestBase.ShadowSwipeRefreshLayout.class)
public abstract class ListTestBase extends AppTestBase {

    /** Keeps the refresh listener, which the real widget runs only when its drag animation ends. */
    @Implements(value = SwipeRefreshLayout.class, isInAndroidSdk = false)
    public static class ShadowSwipeRefreshLayout extends ShadowViewGroup {
        /**
         * The listener stays null until the widget sets one; pull casts the list's shadow to this
         * class, so it works only when YgRecyclerView descends from SwipeRefreshLayout.
         */
        SwipeRefreshLayout.OnRefreshListener listener;

        /**
         * This replaces the real setter, so only this field holds the listener.
         */
        @Implementation
        protected void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
            this.listener = listener;
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static RecyclerView rows(YgRecyclerView list) {
        return list.getRecyclerView();
    }

    protected static int count(YgRecyclerView list) {
        return rows(list).getAdapter().getItemCount();
    }

    /**
     * The refresh callback runs synchronously, without any drag gesture; its results still need
     * the looper to run.
     */
    protected static void pull(YgRecyclerView list) {
        ((ShadowSwipeRefreshLayout) Shadow.extract(list)).listener.onRefresh();
    }

    protected static void scrollToEnd(YgRecyclerView list) {
        // Idling runs the layout pass that the scroll requests, so the end rows become attached.
        rows(list).scrollToPosition(count(list) - 1);
        idle();
    }

    protected static void tap(YgRecyclerView list, int position) {
        RecyclerView rv = rows(list);
        // The scroll comes first because findViewByPosition returns null for rows that are not
        // attached.
        rv.scrollToPosition(position);
        idle();
        tap(rv, rv.getLayoutManager().findViewByPosition(position));
    }

    protected static String rowText(YgRecyclerView list, int position, int id) {
        // The row must be attached, otherwise the lookup returns null and the call fails.
        return ((android.widget.TextView) rows(list).getLayoutManager().findViewByPosition(position)
                .findViewById(id)).getText().toString();
    }

    /**
     * Starts the view screen that the list opened, checks that it loads the page, lets the page
     * finish loading and returns the bridge call that the screen made.
     */
    protected static String bridgeCallOfOpenedView(Activity list, Class<? extends Activity> view, String page) {
        // getNextStartedActivity consumes the recorded intent, so a later call sees the next one.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(view.getName(), intent.getComponent().getClassName());
        WebView webView = Robolectric.buildActivity(view, intent).setup().get().findViewById(R.id.webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/www/" + page, url);
        // Robolectric's WebView loads nothing, so onPageFinished is invoked by hand; the bridge
        // call the screen makes there is read back as the last evaluated JavaScript.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        return shadowOf(webView).getLastEvaluatedJavascript();
    }
}
