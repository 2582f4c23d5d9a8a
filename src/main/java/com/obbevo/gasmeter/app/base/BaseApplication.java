/*
 * Application subclass that exposes itself as a static context, registers the Bootstrap icon sets
 * at startup and gives AnyVersion a parser for the update-check response.
 */
package com.obbevo.gasmeter.app.base;

import android.app.Application;
import android.content.Context;

import com.beardedhen.androidbootstrap.TypefaceProvider;
import com.github.yoojia.anyversion.AnyVersion;
import com.github.yoojia.anyversion.Version;
import com.github.yoojia.anyversion.VersionParser;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BaseApplication extends Application {

    /**
     * Set in the constructor, so getContext works as soon as the application object exists,
     * including for BaseUrl.
     */
    private static BaseApplication instance;

    // network status
    public static NetworkState networkState = NetworkState.No;

    public static Context getContext() {
        return instance;
    }

    public BaseApplication() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        TypefaceProvider.registerDefaultIconSets();

        // parse the update check response
        AnyVersion.init(this, new VersionParser() {
            @Override
            public Version onParse(String response) {
                // Expects a JSON object with AppName, Content, DownUrl and an integer VerCode; a
                // JSONException, such as a missing field, is printed and null is returned.
                JSONTokener jsonParser = new JSONTokener(response);
                Version version = null;
                try {
                    JSONObject update = (JSONObject) jsonParser.nextValue();
                    version = new Version(update.getString("AppName")
                        ,update.getString("Content")
                        ,update.getString("DownUrl")
                        ,update.getInt("VerCode"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return version;
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public enum NetworkState {
        No,
        Wifi,
        CmData
    }
}
