/*
 * Robolectric tests of the meter list screen, run against the test server through helpers
 * inherited from ListTestBase. Each test logs in with a fixture account (MANY_METERS, ONE_METER,
 * NEW_METERS, NO_METER) and builds MeterListActivity. It then waits for the list to fill and
 * drives it by tapping, scrolling or pulling. Results are judged by the next started activity, by
 * whether the screen is finishing, and by what ends up stored under the meter, host, port and
 * token keys.
 */
package com.obbevo.gasmeter.app;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrotro.utils.Sp;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.main.MainActivity;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.IndexMeterInfo;
import com.obbevo.gasmeter.views.YgRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeterListActivityTest extends ListTestBase {

    /**
     * Runs setup so that onCreate through onResume have finished before a test reads any view; the
     * intent may be null.
     */
    private MeterListActivity open(Intent intent) {
        return Robolectric.buildActivity(MeterListActivity.class, intent).setup().get();
    }

    private static YgRecyclerView list(MeterListActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * Parses the JSON stored under Constant.KEY_METER and returns its meterNo. With nothing
     * stored, the empty default does not parse to a JSON object, so call this only after a meter
     * was chosen.
     */
    private String storedMeterNo() {
        return JsonParser.parseString(Sp.getString(context(), Constant.KEY_METER, ""))
                .getAsJsonObject().get("meterNo").getAsString();
    }

    @Test
    public void profileItemOpensTheListAndATapOpensThatMeter() throws Exception {
        loginWithMeter(MANY_METERS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The profile item sits on the "my" tab, so the test switches tabs and idles the looper
        // before that item can be clicked.
        main.findViewById(R.id.tab_my).performClick();
        idle();
        main.findViewById(R.id.profile).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // MainActivity finishes itself as it opens the list, so the list is left as the only
        // screen.
        assertTrue(main.isFinishing());

        MeterListActivity activity = open(intent);
        waitFor(() -> count(list(activity)) == 20);
        // The fixture's meters run from 20000001 upward, so row 2, the third row, stores 20000003.
        tap(list(activity), 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("20000003", storedMeterNo());
    }

    @Test
    public void oneMeterGoesStraightToMainWithItsServer() throws Exception {
        // With exactly one meter the list is never shown: the screen picks that meter, stores its
        // server's host and port, and starts MainActivity.
        login(ONE_METER);
        MeterListActivity activity = open(null);
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10000001", storedMeterNo());
        assertEquals("127.0.0.1", Sp.getString(context(), Constant.KEY_HOST, ""));
        assertEquals(port, Sp.getInt(context(), Constant.KEY_PORT, 0));

        // MainActivity builds its Retrofit base URL from the stored host and port, which the base
        // URL check proves.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("http://127.0.0.1:" + port + "/", main.retrofit.baseUrl().toString());
    }

    @Test
    public void pagesRefreshesAndRefusesABadUrl() throws Exception {
        login(MANY_METERS);
        MeterListActivity activity = open(null);
        YgRecyclerView list = list(activity);
        waitFor(() -> count(list) == 20);
        // Asks the server for the first row with the same token, so the expected texts come from
        // the server's data instead of being copied into the test.
        JsonObject first = post("/api/MeterInfo/GetList?startrow=0&rows=1", Sp.getString(context(), Constant.KEY_TOKEN, ""))
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(str(first.get("customerName")), rowText(list, 0, R.id.title));
        assertEquals(str(first.get("estateName")) + " " + str(first.get("address")), rowText(list, 0, R.id.sub_title));

        // The fixture has 25 meters, so scrolling to the end loads a second page of 5 rows: 20 + 5
        // = 25.
        scrollToEnd(list);
        waitFor(() -> count(list) == 25);
        List<String> expected = new ArrayList<>(), shown = new ArrayList<>();
        // The expected meter numbers are 20000001 to 20000025 in order, which proves pages are
        // appended with no gap or duplicate.
        for (int i = 1; i <= 25; i++) expected.add(String.valueOf(20000000 + i));
        for (IndexMeterInfo info : activity.allList) shown.add(info.getMeterNo());
        assertEquals(expected, shown);

        // A pull replaces the list with the first page again, giving 20 rows rather than 45, and
        // paging then works as before.
        pull(list);
        waitFor(() -> count(list) == 20);
        assertEquals(20, activity.allList.size());
        scrollToEnd(list);
        waitFor(() -> count(list) == 25);
        assertEquals(expected.get(24), activity.allList.get(24).getMeterNo());

        // Tapping the last meter shows the error dialog instead of opening it: nothing is started
        // and neither meter nor host is stored.
        tap(list, 24);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("错误", dialog.getTitleText());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", Sp.getString(context(), Constant.KEY_METER, ""));
        assertEquals("", Sp.getString(context(), Constant.KEY_HOST, ""));
    }

    @Test
    public void aLaterPageOfOneMeterIsListedNotOpened() throws Exception {
        login(NEW_METERS);
        MeterListActivity activity = open(null);
        YgRecyclerView list = list(activity);
        // NEW_METERS fills the first page and has one more meter on the next page.
        waitFor(() -> count(list) == 20);
        scrollToEnd(list);
        // A single row arriving on a later page is appended as row 21; it does not trigger the
        // one-meter jump to MainActivity.
        waitFor(() -> count(list) == 21);
        assertEquals("60000021", activity.allList.get(20).getMeterNo());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noMeterShowsEmptyTextAndLogoutGoesToLogin() throws Exception {
        login(NO_METER);
        MeterListActivity activity = open(null);
        // The empty text is filled only after the server's empty answer arrives, so the test waits
        // for the exact string.
        waitFor(() -> activity.getString(R.string.text_empty_meter_list).equals(text(activity, R.id.empty_text)));
        assertEquals(0, count(list(activity)));

        // Logout clears the stored token, starts LoginActivity and finishes the list.
        shadowOf(activity).clickMenuItem(R.id.logout);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("", Sp.getString(context(), Constant.KEY_TOKEN, ""));
    }

    @Test
    public void expiredTokenGoesBackToLogin() {
        // No login happens here: the server turns down this token, and the screen shows the toast,
        // clears the token and goes back to login.
        Sp.putString(context(), Constant.KEY_TOKEN, "expired");
        MeterListActivity activity = open(null);
        waitFor(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录失效,请重新登录!", ShadowToast.getTextOfLatestToast());
        assertEquals("", Sp.getString(context(), Constant.KEY_TOKEN, ""));
    }
}
