/*
 * Holds the host and port of one server with no checks; an unset port reads as 0.
 */
package com.obbevo.gasmeter.entity;

/**
 * Host and port of one server.
 */
public class ServerInfo {
    private String host;
    private int port;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
