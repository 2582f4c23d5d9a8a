/*
 * Builds a plain http base URL from the host and port of either the gate or the API server entry
 * that ServerData returns for the application context.
 */
package com.obbevo.gasmeter.app.base;

import com.obbevo.gasmeter.data.ServerData;
import com.obbevo.gasmeter.entity.ServerInfo;

import okhttp3.HttpUrl;

public class BaseUrl {
    public static HttpUrl GetApiUrl(boolean isGate) {
        ServerData serverData = new ServerData();
        ServerInfo serverInfo;
        if (isGate)
            serverInfo = serverData.getGate(BaseApplication.getContext());
        else
            serverInfo = serverData.getApi(BaseApplication.getContext());

        return new HttpUrl.Builder()
                .scheme("http")
                .host(serverInfo.getHost())
                .port(serverInfo.getPort())
                .build();
    }
}
