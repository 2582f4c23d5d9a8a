/*
 * Builds server host and port pairs, one from bundled string resources and one from saved
 * preferences.
 */
package com.obbevo.gasmeter.data;

import android.content.Context;

import com.syrotro.utils.Sp;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.entity.ServerInfo;

public class ServerData {
    /**
     * The port resource must hold digits; otherwise Integer.valueOf throws NumberFormatException.
     */
    public ServerInfo getGate(Context context) {
        String host = context.getResources().getString(R.string.server_host);
        int port = Integer.valueOf(context.getResources().getString(R.string.server_port));
        ServerInfo serverInfo = new ServerInfo();
        serverInfo.setHost(host);
        serverInfo.setPort(port);
        return serverInfo;
    }

    /**
     * Before any host is saved this returns host "" and port 0.
     */
    public ServerInfo getApi(Context context) {
        String host = Sp.getString(context, Constant.KEY_HOST, "");
        int port = Sp.getInt(context, Constant.KEY_PORT, 0);
        ServerInfo serverInfo = new ServerInfo();
        serverInfo.setHost(host);
        serverInfo.setPort(port);
        return serverInfo;
    }
}
