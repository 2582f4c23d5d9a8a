package com.obbevo.gasmeter.app.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.github.yoojia.anyversion.AnyVersion;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.base.BaseActivity;
import com.obbevo.gasmeter.app.base.BaseUrl;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.fragment.FragmentIndex;
import com.obbevo.gasmeter.fragment.FragmentMy;
import com.obbevo.gasmeter.fragment.FragmentNews;

/**
 * The main screen: a toolbar, a container and three tabs, home, messages and mine. Each tab's
 * fragment sets the toolbar title when it resumes. Back twice quits (BaseActivity).
 */
public class MainActivity extends BaseActivity {

    private final Fragment[] fragments = {new FragmentIndex(), new FragmentNews(), new FragmentMy()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setUpToolbar(getString(R.string.app_name));
        setupUi();

        // ask the gate server for a newer version; BaseApplication registered the reply's parser
        String gate = BaseUrl.GetApiUrl(true).toString();
        AnyVersion.getInstance().checkOnline(this, gate.substring(0, gate.length() - 1) + Constant.UPDATE_URL);
    }

    @Override
    protected void setupUi() {
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.tab_news) {
                    showFragment(fragments[1]);
                } else if (checkedId == R.id.tab_my) {
                    showFragment(fragments[2]);
                } else {
                    showFragment(fragments[0]);
                }
            }
        });
        tabs.check(R.id.tab_index);
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
