/*
 * Shows the app's name and its version name as read from the package manager.
 */
package com.obbevo.gasmeter.app.me;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.base.BaseActivity;

/**
 * 关于: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setUpToolbar(getString(R.string.about));
        setUpBack();

        // If the package lookup fails the version stays empty, so the version label is shown
        // followed by a space and nothing else.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.about_version)).setText(String.format("%s %s", getString(R.string.version), version));
    }
}
