/*
 * Base screen whose Retrofit client targets the gate server instead.
 */
package com.obbevo.gasmeter.app.base;

import okhttp3.HttpUrl;

public class BaseIndexActivity extends BaseActivity {
    @Override
    protected HttpUrl getApiUrl() {
        return BaseUrl.GetApiUrl(true);
    }
}
