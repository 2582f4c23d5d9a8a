// Stand-in for AnyVersion (com.github.yoojia.anyversion); not the real library.
// checkOnline(activity, url): fills {AppName} (URL-encoded app label) and {VerCode} (installed
// versionCode) in url, GETs it on a background thread, parses the body with the registered
// VersionParser and, when the parsed code is greater than the installed versionCode, shows an
// AlertDialog on the main thread (title = name, message = note, "下载" opens the url with
// ACTION_VIEW, "以后再说" closes). Same or older version, network or parse errors: nothing
// (errors are logged).
package com.github.yoojia.anyversion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class AnyVersion {

    private static final String TAG = "AnyVersion";
    private static AnyVersion instance;

    private final Context context;
    private final VersionParser parser;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AnyVersion(Context context, VersionParser parser) {
        this.context = context;
        this.parser = parser;
    }

    public static synchronized void init(Context context, VersionParser parser) {
        Context app = context.getApplicationContext();
        instance = new AnyVersion(app == null ? context : app, parser);
    }

    public static synchronized AnyVersion getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AnyVersion.init has not been called");
        }
        return instance;
    }

    public void checkOnline(final Activity activity, String url) {
        final int installed = installedVersionCode();
        String label;
        try {
            CharSequence cs = context.getApplicationInfo().loadLabel(context.getPackageManager());
            label = URLEncoder.encode(cs == null ? "" : cs.toString(), "UTF-8");
        } catch (IOException e) {
            label = "";
        }
        final String target = url.replace("{AppName}", label)
                .replace("{VerCode}", String.valueOf(installed));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Version version = parser.onParse(get(target));
                    if (version != null && version.code > installed) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showDialog(activity, version);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.w(TAG, "update check failed: " + target, e);
                }
            }
        }, "AnyVersion-check").start();
    }

    private void showDialog(final Activity activity, final Version version) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(version.name)
                .setMessage(version.note)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    @SuppressWarnings("deprecation")
    private int installedVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
