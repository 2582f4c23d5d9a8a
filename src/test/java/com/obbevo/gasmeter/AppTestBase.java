package com.obbevo.gasmeter;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrotro.common.Encrypt;
import com.syrotro.utils.Sp;
import com.obbevo.gasmeter.data.Constant;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.GasServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server stand-in, which starts once and has its data
 * put back before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String ONE_METER = "13800000001";
    public static final String MANY_METERS = "13800000002";
    public static final String NO_METER = "13800000003";
    public static final String PREPAID_MONEY = "13800000004";
    public static final String PREPAID_VOLUME = "13800000005";
    /** 21 postpaid meters, none read yet this month. */
    public static final String NEW_METERS = "13800000006";

    protected static GasServer server;
    /** The port that the app's server_port setting names. */
    protected int port;

    @Before
    public void startServer() {
        port = Integer.parseInt(context().getString(R.string.server_port));
        server = GasServer.start(port);
        GasServer.reset();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Posts to the server stand-in as the app does and returns the envelope. */
    protected JsonObject post(String path, String token) throws Exception {
        URL url = new URL("http://127.0.0.1:" + port + path + (token == null ? ""
                : (path.contains("?") ? "&" : "?") + "token=" + URLEncoder.encode(token, "UTF-8")));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** Signs in through the server's two login steps and stores the token as LoginActivity does. */
    protected String login(String mobile) throws Exception {
        post("/api/Account/CustomerLoginSetp1?mobileNo=" + mobile, null);
        String md5 = Encrypt.toMd5(server.lastCode(mobile));
        String token = post("/api/Account/CustomerLoginSetp2?mobileNo=" + mobile + "&pwd=" + md5, null)
                .getAsJsonObject("data").get("token").getAsString();
        Sp.putString(context(), Constant.KEY_TOKEN, token);
        return token;
    }

    /** Signs in and chooses the customer's first meter as MeterListActivity does; returns its JSON. */
    protected JsonObject loginWithMeter(String mobile) throws Exception {
        return loginWithMeter(mobile, 0);
    }

    protected JsonObject loginWithMeter(String mobile, int index) throws Exception {
        String token = login(mobile);
        JsonArray meters = post("/api/MeterInfo/GetList?startrow=0&rows=99", token).getAsJsonArray("data");
        JsonObject meter = meters.get(index).getAsJsonObject();
        URL url = new URL(meter.get("AppUrl1").getAsString());
        Sp.putString(context(), Constant.KEY_HOST, url.getHost());
        Sp.putInt(context(), Constant.KEY_PORT, url.getPort());
        Sp.putString(context(), Constant.KEY_METER, new Gson().toJson(meter));
        return meter;
    }

    /** Taps a laid-out row of a list as a finger does: a down and an up at its middle. */
    protected static void tap(android.view.ViewGroup list, android.view.View row) {
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String str(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
