/*
 * Checks the notice list opened from the "me" tab against the server's notice list. It loads in
 * pages of 20, a tap opens one notice in a web view fed through a bridge call, and a pull reloads
 * only the first page.
 */
package com.obbevo.gasmeter.app.me;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrotro.utils.Sp;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.ListTestBase;
import com.obbevo.gasmeter.app.main.MainActivity;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.views.YgRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticeActivityTest extends ListTestBase {

    @Test
    public void noticeItemListsNoticesAndATapShowsOne() throws Exception {
        loginWithMeter(ONE_METER);
        // startrow=1 with rows=1 fetches the second notice, which must sit at list position 1.
        JsonObject second = post("/api/Message/GetNoticeList?startrow=1&rows=1",
                Sp.getString(context(), Constant.KEY_TOKEN, "")).getAsJsonArray("data").get(0).getAsJsonObject();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        idle();
        main.findViewById(R.id.item_notice).performClick();
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        YgRecyclerView list = notices.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 20);
        assertEquals(str(second.get("Title")), rowText(list, 1, R.id.title));

        tap(list, 1);
        // The opened screen's page receives the notice through a JavaScript bridge call whose text
        // holds its title and content.
        String js = bridgeCallOfOpenedView(notices, NoticeViewActivity.class, "notice_view.html");
        assertTrue(js, js.startsWith("window.onBridgeCall && window.onBridgeCall(\"notice_view\", "));
        assertTrue(js, js.contains(str(second.get("Title"))) && js.contains(str(second.get("Content"))));
    }

    @Test
    public void pagesAndReloadsOnPull() throws Exception {
        loginWithMeter(ONE_METER);
        JsonArray all = post("/api/Message/GetNoticeList?startrow=0&rows=99",
                Sp.getString(context(), Constant.KEY_TOKEN, "")).getAsJsonArray("data");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        YgRecyclerView list = notices.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 20);
        // Scrolling to the end loads the next page; with 23 notices that adds the last 3.
        scrollToEnd(list);
        waitFor(() -> count(list) == 23);
        for (int i = 0; i < 23; i++) {
            // Ids must match the server's list one for one and in order across both pages.
            assertEquals(all.get(i).getAsJsonObject().get("Id").getAsInt(), (int) notices.allList.get(i).toListItemInfo().getId());
        }
        pull(list);
        // A pull drops the loaded pages and reloads just the first 20, and allList shrinks to
        // match.
        waitFor(() -> count(list) == 20);
        assertEquals(20, notices.allList.size());
    }
}
