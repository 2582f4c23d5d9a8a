/*
 * Shows the splash layout, then after one second routes the user: an empty stored token leads to
 * the login page, a token with no cached meter leads to the meter list, and a token with a cached
 * meter leads to the main page.
 */
package com.obbevo.gasmeter.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.syrotro.utils.Sp;
import com.syrotro.utils.Utils;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.main.MainActivity;
import com.obbevo.gasmeter.data.AppData;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.IndexMeterInfo;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        final int SPLASH_DISPLAY_LENGHT = 1000; //延迟1秒
        // The Handler is created on the UI thread in onCreate, so the delayed runnable runs there
        // and can start activities directly.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // check network
                if (!Utils.checkNetwork(SplashActivity.this))
                    Toast.makeText(getApplicationContext(), "无网络连接...", Toast.LENGTH_SHORT).show();

                // 未登录
                String token = Sp.getString(getApplicationContext(), Constant.KEY_TOKEN, "");
                // The network toast does not stop routing; the token check runs whether or not a
                // connection exists.
                if (token.equals("")) {
                    // to login page
                    Utils.startActivity(SplashActivity.this, LoginActivity.class, true);
                } else {
                    // The cached meter is only checked once a token exists, so a cached meter
                    // without a token still goes to login.
                    IndexMeterInfo meterInfo = new AppData(getApplicationContext()).getMeterInfoFromCache();
                    if (meterInfo == null) // 未选表
                        // to meter select page
                        Utils.startActivity(SplashActivity.this, MeterListActivity.class, true);
                    else
                        Utils.startActivity(SplashActivity.this, MainActivity.class, true);
                }
            }
        }, SPLASH_DISPLAY_LENGHT);
    }
}
