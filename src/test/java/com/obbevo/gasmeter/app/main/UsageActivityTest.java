/*
 * Tests of the usage screen's two bar charts, one showing day use within a month and one showing
 * month use within a year, plus its price web page. started builds UsageActivity, waits until both
 * charts hold data and reads the token, so that serverDays and serverMonths can ask the test
 * server for the expected figures. Those two helpers turn the server's answers into the same
 * "label=value" strings that bars makes from a chart. UsageActivity.cache is static and outlives a
 * test, so clearCache empties it before each one. While an answer is loading, the previous-month
 * or previous-year button is disabled, and tests wait for it to be enabled again.
 */
package com.obbevo.gasmeter.app.main;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obbevo.gasmeter.AppTestBase;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.data.Constant;
import com.syrotro.utils.Sp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UsageActivityTest extends AppTestBase {

    /**
     * The expected current month and year are read from this instance's clock.
     */
    private final Calendar now = Calendar.getInstance();
    private String token;

    @Before
    public void clearCache() {
        UsageActivity.cache.clear();
    }

    private UsageActivity open(String mobile) throws Exception {
        loginWithMeter(mobile);
        return started(null);
    }

    private UsageActivity started(Intent intent) {
        // The token is read after login, because serverDays and serverMonths must query as the
        // current meter's user.
        token = Sp.getString(context(), Constant.KEY_TOKEN, "");
        UsageActivity activity = Robolectric.buildActivity(UsageActivity.class, intent).setup().get();
        waitFor(() -> activity.chartMonthly.getData() != null && activity.chartYearly.getData() != null);
        return activity;
    }

    /** The chart's bars as "label=value" strings. */
    private static List<String> bars(BarChart chart) {
        BarData data = chart.getData();
        List<String> bars = new ArrayList<>();
        for (int i = 0; i < data.getDataSetByIndex(0).getEntryCount(); i++) {
            // Chart values are floats, so serverDays and serverMonths cast the server's doubles to
            // float before making strings; that way both sides print the same digits.
            bars.add(data.getXVals().get(i) + "=" + data.getDataSetByIndex(0).getEntryForIndex(i).getVal());
        }
        return bars;
    }

    /** The server's daily use for that month, without zero days, as the month chart should show it. */
    private List<String> serverDays(String meterNo, int year, int month) throws Exception {
        Calendar c = Calendar.getInstance();
        // Calendar months start at zero, so month 3 is set as 2; getActualMaximum then gives that
        // month's length, for example 29 for February of a leap year.
        c.set(year, month - 1, 1);
        List<String> bars = new ArrayList<>();
        for (JsonElement e : post("/api/MobilePersonal/GetDayUsage?meterNo=" + meterNo + "&Year=" + year + "&Month=" + month
                + "&StartDay=1&EndDay=" + c.getActualMaximum(Calendar.DATE), token).getAsJsonArray("data")) {
            JsonObject o = e.getAsJsonObject();
            // Days with zero use are left out of the month chart, while serverMonths keeps every
            // month, zeros included.
            if (o.get("Usage").getAsDouble() != 0) {
                bars.add(o.get("Day").getAsInt() + "日=" + (float) o.get("Usage").getAsDouble());
            }
        }
        return bars;
    }

    private List<String> serverMonths(String meterNo, int year) throws Exception {
        List<String> bars = new ArrayList<>();
        for (JsonElement e : post("/api/MobilePersonal/GetMonthUsage?meterNo=" + meterNo + "&Year=" + year
                + "&StartMonth=1&EndMonth=12", token).getAsJsonArray("data")) {
            JsonObject o = e.getAsJsonObject();
            bars.add(o.get("Month").getAsInt() + "月=" + (float) o.get("Usage").getAsDouble());
        }
        return bars;
    }

    @Test
    public void homeGridOpensTheUsageCharts() throws Exception {
        loginWithMeter(ONE_METER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter() != null);
        // Position 2 is the usage item on the home grid.
        grid.performItemClick(null, 2, 2);
        UsageActivity activity = started(shadowOf(main).getNextStartedActivity());

        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1;
        assertEquals(year + "年-" + month + "月每日用气量", activity.textViewMonth.getText().toString());
        assertEquals(serverDays("10000001", year, month), bars(activity.chartMonthly));
        // The next-month button stays disabled on the current month, since no later month can be
        // shown.
        assertFalse(activity.btnNextMonth.isEnabled());
        assertEquals(serverMonths("10000001", year), bars(activity.chartYearly));

        // another meter gets its own figures, not the ones cached for the first
        loginWithMeter(PREPAID_VOLUME);
        // The cache still holds the first meter's figures here, so matching the second meter's
        // server answers shows that cache entries are kept per meter.
        UsageActivity other = started(null);
        assertEquals(serverDays("50000001", year, month), bars(other.chartMonthly));
        assertEquals(serverMonths("50000001", year), bars(other.chartYearly));
    }

    @Test
    public void monthsAndYearsMoveBackAndForth() throws Exception {
        UsageActivity activity = open(PREPAID_VOLUME);
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1;
        List<String> current = bars(activity.chartMonthly);

        Calendar before = Calendar.getInstance();
        // Calendar.add rolls the year, so from January the previous month is December of the year
        // before.
        before.add(Calendar.MONTH, -1);
        int prevYear = before.get(Calendar.YEAR), prevMonth = before.get(Calendar.MONTH) + 1;
        activity.btnPreMonth.performClick();
        // The button turns off as the request leaves and on again once the answer is drawn, which
        // is what the wait detects.
        assertFalse(activity.btnPreMonth.isEnabled());
        waitFor(() -> activity.btnPreMonth.isEnabled());
        assertEquals(prevYear + "年-" + prevMonth + "月每日用气量", activity.textViewMonth.getText().toString());
        assertEquals(serverDays("50000001", prevYear, prevMonth), bars(activity.chartMonthly));
        assertTrue(activity.btnNextMonth.isEnabled());

        // the current month is still growing: it is asked for again
        activity.btnNextMonth.performClick();
        assertFalse(activity.btnPreMonth.isEnabled());
        waitFor(() -> activity.btnPreMonth.isEnabled());
        assertEquals(year + "年-" + month + "月每日用气量", activity.textViewMonth.getText().toString());
        // The reloaded current month matches the bars taken before leaving it.
        assertEquals(current, bars(activity.chartMonthly));
        assertFalse(activity.btnNextMonth.isEnabled());

        List<String> thisYear = bars(activity.chartYearly);
        activity.btnPreYear.performClick();
        waitFor(() -> activity.btnPreYear.isEnabled());
        assertEquals((year - 1) + "年每月用气量", activity.textViewYear.getText().toString());
        assertEquals(serverMonths("50000001", year - 1), bars(activity.chartYearly));
        assertTrue(activity.btnNextYear.isEnabled());
        activity.btnNextYear.performClick();
        assertFalse(activity.btnPreYear.isEnabled());
        waitFor(() -> activity.btnPreYear.isEnabled());
        assertEquals(year + "年每月用气量", activity.textViewYear.getText().toString());
        assertEquals(thisYear, bars(activity.chartYearly));
        // At the current year the next-year button is disabled again.
        assertFalse(activity.btnNextYear.isEnabled());

        // a failed request leaves the buttons usable (each first press is served from the cache)
        server.stop();
        activity.btnPreMonth.performClick();
        activity.btnPreMonth.performClick();
        activity.btnPreYear.performClick();
        activity.btnPreYear.performClick();
        waitFor(() -> activity.btnPreMonth.isEnabled() && activity.btnPreYear.isEnabled());
    }

    @Test
    public void priceReachesThePageOnceLoadedAndThePageSwitchesTheCharts() throws Exception {
        UsageActivity activity = open(PREPAID_MONEY);
        String url = "file:///android_asset/www/price.html";
        waitFor(() -> url.equals(shadowOf(activity.webView).getLastLoadedUrl()));
        shadowOf(Looper.getMainLooper()).idle();
        // Loading the URL alone evaluates no script; the price data is sent only once the page
        // reports it has finished.
        assertNull(shadowOf(activity.webView).getLastEvaluatedJavascript());

        // Reporting the page finished by hand triggers the evaluateJavascript call that carries
        // the price and reading JSON.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, url);
        String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
        // The JSON travels as a quoted string argument to window.onBridgeCall under the name
        // "userPrice", so its inner quotes arrive backslash-escaped.
        assertTrue(script, script.startsWith("window.onBridgeCall && window.onBridgeCall(\"userPrice\", \"{"));
        assertTrue(script, script.contains("\\\"price\\\":2.5") && script.contains("\\\"RemainMoney\\\":132.6"));

        // the page reads those names and its two controls send change_view 0 and 1
        String page;
        try (InputStream in = context().getAssets().open("www/price.html")) {
            // The "\\A" delimiter makes the Scanner return the whole asset as one token.
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        assertTrue(page.contains("info.priceInfo") && page.contains("info.readInfo") && page.contains("r.RemainMoney"));
        assertTrue(page.contains("onclick=\"changeView(0)\"") && page.contains("onclick=\"changeView(1)\""));
        assertTrue(page.contains("GasBridge.send('change_view', String(index))"));

        // The test calls the bridge handler with the messages the page's two controls send, and
        // the value picks the view pager page.
        activity.webView.handleFromPage("change_view", "1");
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.webView.handleFromPage("change_view", "0");
        assertEquals(0, activity.viewPager.getCurrentItem());
    }
}
