/*
 * Robolectric tests of MainActivity against the test server. Each test logs in with a fixture
 * meter and calls open, which waits for the grid adapter and for a balance other than the "-"
 * placeholder. The shown figures are then compared with the server's GetRead answer for that
 * meter. The grid's labels, and the screen its first item starts, depend on the meter's pay type,
 * and each tab sets its own toolbar title. The last test covers the update check: it offers a
 * download when the server has a newer version and shows no dialog once the installed versionCode
 * is 2.
 */
package com.obbevo.gasmeter.app.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.obbevo.gasmeter.AppTestBase;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.data.Constant;
import com.syrotro.utils.Sp;
import com.obbevo.gasmeter.app.main.bill.BillActivity;
import com.obbevo.gasmeter.app.main.bill.BillLogActivity;
import com.obbevo.gasmeter.app.main.recharge.RechargeActivity;
import com.obbevo.gasmeter.app.me.HelpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /** Opens the main screen and waits until the home tab shows its reading and its grid. */
    private MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both conditions are needed: the grid and the reading arrive separately, and "-" stays in
        // the balance until the reading lands.
        waitFor(() -> grid(activity).getAdapter() != null && !"-".equals(text(activity, R.id.text_balance)));
        return activity;
    }

    private static GridView grid(MainActivity activity) {
        return activity.findViewById(R.id.grid_view);
    }

    private static List<Object> gridTexts(MainActivity activity) {
        List<Object> texts = new ArrayList<>();
        for (int i = 0; i < grid(activity).getAdapter().getCount(); i++) {
            // Each grid item is a map whose "item_text" entry is the label shown under its icon.
            texts.add(((Map<?, ?>) grid(activity).getAdapter().getItem(i)).get("item_text"));
        }
        return texts;
    }

    /** Taps the grid's item and returns the class name of the screen it started. */
    private static String tapGrid(MainActivity activity, int position) {
        // No child view is passed; the listener gets the position, which also serves as the id.
        grid(activity).performItemClick(null, position, position);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    private JsonObject reading(JsonObject meter) throws Exception {
        // Asks GetRead for this meter with the stored token and returns its data object, so the
        // expected figures follow the fixture and are not copied into the test.
        return post("/api/MobilePersonal/GetRead?meterNo=" + meter.get("meterNo").getAsString(),
                Sp.getString(context(), Constant.KEY_TOKEN, "")).getAsJsonObject("data");
    }

    @Test
    public void homeTabShowsTheMeterAndOpensItsScreens() throws Exception {
        JsonObject meter = loginWithMeter(ONE_METER);
        JsonObject read = reading(meter);
        MainActivity activity = open();

        assertEquals(activity.getString(R.string.app_name), text(activity, R.id.toolbar_title));
        // The name and the meter number are joined by " : ", and the address line joins the
        // address and the estate name the same way.
        assertEquals("张三 : 10000001", text(activity, R.id.item_user_name));
        assertEquals(meter.get("address").getAsString() + " : 阳光花园", text(activity, R.id.item_user_address));
        assertEquals("应缴金额", text(activity, R.id.title1));
        assertEquals("本次用量", text(activity, R.id.title2));
        // The balance is the double's String.valueOf form, so a payable of 56 shows as "56.0", not
        // "56".
        assertEquals(String.valueOf(read.get("TotalPayableMoney").getAsDouble()), text(activity, R.id.text_balance));
        assertEquals(read.get("MonthUse").getAsInt() + " 方", text(activity, R.id.text_month_usage));
        assertEquals("85%", text(activity, R.id.text_battery));
        assertEquals("开阀", text(activity, R.id.text_status));

        // Grid positions 0 to 3 start the bill, bill log, usage and help screens, in the order
        // tapGrid checks them.
        assertEquals(List.of("我要缴费", "缴费记录", "用气查询", "帮助"), gridTexts(activity));
        assertEquals(BillActivity.class.getName(), tapGrid(activity, 0));
        assertEquals(BillLogActivity.class.getName(), tapGrid(activity, 1));
        assertEquals(UsageActivity.class.getName(), tapGrid(activity, 2));
        assertEquals(HelpActivity.class.getName(), tapGrid(activity, 3));

        // Each pair holds a tab's view id and the title string expected after tapping it; the home
        // tab comes last, so the back-key check runs on the home screen.
        int[][] tabs = {{R.id.tab_news, R.string.news}, {R.id.tab_my, R.string.my}, {R.id.tab_index, R.string.app_name}};
        for (int[] tab : tabs) {
            activity.findViewById(tab[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(tab[1]), text(activity, R.id.toolbar_title));
        }

        // only the first press: the second one would end the JVM (System.exit)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After three seconds pass, one press only shows the quit-confirm toast and the screen
        // keeps running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.quit_confirm), ShadowToast.getTextOfLatestToast());
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void prepaidMetersShowTheirFiguresAndOpenRecharge() throws Exception {
        // pay type 2: remaining money and this cycle's use under the layout's titles
        JsonObject read = reading(loginWithMeter(PREPAID_MONEY));
        // open reads the meter stored last, so each open in this test shows the fixture just
        // logged in.
        MainActivity activity = open();
        assertEquals(activity.getString(R.string.title_balance), text(activity, R.id.title1));
        assertEquals(activity.getString(R.string.title_cycle_usage), text(activity, R.id.title2));
        // The remaining money is shown without a unit, while the cycle use below it carries " 方".
        assertEquals("132.6", text(activity, R.id.text_balance));
        assertEquals(read.get("ThisCycleUse").getAsDouble() + " 方", text(activity, R.id.text_month_usage));
        assertEquals(List.of("我要充值", "充值记录", "用气查询", "帮助"), gridTexts(activity));
        assertEquals(RechargeActivity.class.getName(), tapGrid(activity, 0));

        // pay type 3: remaining volume in 方 and this month's use
        read = reading(loginWithMeter(PREPAID_VOLUME));
        activity = open();
        assertEquals("余量(方)", text(activity, R.id.title1));
        // For volume prepaid meters the balance carries the " 方" unit and its title names the
        // unit.
        assertEquals("45.5 方", text(activity, R.id.text_balance));
        assertEquals(read.get("MonthUse").getAsDouble() + " 方", text(activity, R.id.text_month_usage));
        assertEquals(List.of("我要充值", "充值记录", "用气查询", "帮助"), gridTexts(activity));
        assertEquals(RechargeActivity.class.getName(), tapGrid(activity, 0));
    }

    @Test
    public void aMeterNotReadThisMonthShowsNoUse() throws Exception {
        loginWithMeter(NEW_METERS);
        MainActivity activity = open();
        // When the meter has no reading this month, the month use shows "0 方" rather than staying
        // blank.
        assertEquals("0 方", text(activity, R.id.text_month_usage));
        // the update check ends here, not in the next test
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void aNewerVersionIsOfferedOnce() throws Exception {
        loginWithMeter(ONE_METER);
        MainActivity activity = open();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("gasmeter", shadowOf(dialog).getTitle().toString());
        assertEquals("1. 新增气量充值；\n2. 修复若干问题。", shadowOf(dialog).getMessage().toString());
        // The positive button starts an ACTION_VIEW intent for the APK under the test server's
        // address; idling lets the click's work run first.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:" + port + "/download/gasmeter.apk", download.getDataString());

        // the installed version is the newest: nothing is offered
        ShadowAlertDialog.reset();
        // Changes the package info the shadow package manager hands back, so the next open reads
        // versionCode 2.
        shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).versionCode = 2;
        open();
        // No dialog can be awaited here, so the loop idles the looper every 50 ms for 1.5 seconds,
        // giving the check time to answer before asserting none appeared.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
