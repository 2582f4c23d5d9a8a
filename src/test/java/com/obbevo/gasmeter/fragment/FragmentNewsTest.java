/*
 * Checks the news tab of the main screen. Messages load ten per page from the server, a tap opens
 * one in a web view and marks it read, a pull reloads the first page, and an account with no
 * messages shows the no-data view. Two tests stop the server midway. One restarts it on the same
 * port and expects the failed page to load on a later scroll. The other leaves the screen and
 * expects the failure never to reach the thread's uncaught handler.
 */
package com.obbevo.gasmeter.fragment;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrotro.utils.Sp;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.ListTestBase;
import com.obbevo.gasmeter.app.main.MainActivity;
import com.obbevo.gasmeter.app.message.MessageViewActivity;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.MessageInfo;
import com.obbevo.gasmeter.views.YgRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.GasServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FragmentNewsTest extends ListTestBase {

    private MainActivity main;

    /**
     * Keeps the built screen in main, which tests later use for its fragment and started intents.
     */
    private YgRecyclerView openNews() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_news).performClick();
        idle();
        return main.findViewById(R.id.frecycler_view);
    }

    private JsonArray messages(String token) throws Exception {
        return post("/api/Message/GetMessageList?State=all", token).getAsJsonArray("data");
    }

    @Test
    public void tappedMessageIsShownAndMarkedRead() throws Exception {
        loginWithMeter(ONE_METER);
        String token = Sp.getString(context(), Constant.KEY_TOKEN, "");
        JsonObject newest = messages(token).get(0).getAsJsonObject();
        assertEquals("unread", str(newest.get("State")));
        YgRecyclerView list = openNews();
        waitFor(() -> count(list) == 10);
        // Unread messages show their title after "[未读] ".
        assertEquals("[未读] " + str(newest.get("Title")), rowText(list, 0, R.id.title));

        tap(list, 0);
        String js = bridgeCallOfOpenedView(main, MessageViewActivity.class, "message_view.html");
        assertTrue(js, js.startsWith("window.onBridgeCall && window.onBridgeCall(\"message_view\", "));
        assertTrue(js, js.contains(str(newest.get("Title"))) && js.contains(str(newest.get("Content"))));
        // The read mark is set on the server after the tap, so the state is polled until it
        // changes.
        waitFor(() -> "read".equals(str(messages(token).get(0).getAsJsonObject().get("State"))));
    }

    @Test
    public void pagesByTenAndReloadsOnPull() throws Exception {
        loginWithMeter(ONE_METER);
        List<Integer> expected = new ArrayList<>();
        for (JsonElement m : messages(Sp.getString(context(), Constant.KEY_TOKEN, ""))) {
            expected.add(m.getAsJsonObject().get("Id").getAsInt());
        }
        assertEquals(25, expected.size());
        YgRecyclerView list = openNews();
        waitFor(() -> count(list) == 10);

        // a page that fails can be asked for again
        server.stop();
        scrollToEnd(list);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        server = GasServer.start(port);
        // Going back to the top first makes the next scrollToEnd a fresh move to the end.
        rows(list).scrollToPosition(0);
        idle();
        scrollToEnd(list);
        // 25 messages come in pages of 10, 10 and 5.
        waitFor(() -> count(list) == 20);
        scrollToEnd(list);
        waitFor(() -> count(list) == 25);
        // One more scroll at the end must add nothing, which the full id comparison below
        // confirms.
        scrollToEnd(list);
        idle();
        FragmentNews news = (FragmentNews) main.getSupportFragmentManager().findFragmentById(R.id.container);
        List<Integer> shown = new ArrayList<>();
        for (MessageInfo info : news.allList) shown.add(info.getId());
        assertEquals(expected, shown);

        pull(list);
        waitFor(() -> count(list) == 10);
        assertEquals(10, news.allList.size());
    }

    @Test
    public void aFailedPageAfterLeavingIsDropped() throws Exception {
        loginWithMeter(ONE_METER);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        server.stop();
        controller.get().findViewById(R.id.tab_news).performClick();
        controller.get().getSupportFragmentManager().executePendingTransactions();
        // The page request is still out when the screen is torn down, so its failure arrives after
        // destroy.
        controller.pause().stop().destroy();
        // Rx hands a failure on the main thread to the thread's handler, which ends the app
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // Collects whatever reaches the handler instead of letting it end the run; the previous
        // handler is restored in finally.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Idles the main looper every 20 ms for one second so a late failure has time to be
            // delivered.
            long end = System.currentTimeMillis() + 1000;
            while (System.currentTimeMillis() < end) {
                idle();
                Thread.sleep(20);
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertEquals(List.of(), crashes);
    }

    @Test
    public void noMessagesShowsNoDataText() throws Exception {
        // This login has no meter, so the host, port and a meter with customer C0003 are stored by
        // hand before the tab opens.
        login(NO_METER);
        Sp.putString(context(), Constant.KEY_HOST, "127.0.0.1");
        Sp.putInt(context(), Constant.KEY_PORT, port);
        Sp.putString(context(), Constant.KEY_METER, "{\"meterNo\":\"30000001\",\"customerNo\":\"C0003\"}");
        YgRecyclerView list = openNews();
        FragmentNews news = (FragmentNews) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // pageCount reaching 0 shows the empty reply has been handled.
        waitFor(() -> news.pageCount == 0);
        assertEquals(main.getString(R.string.text_no_data), text(main, R.id.empty_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, count(list));
    }
}
