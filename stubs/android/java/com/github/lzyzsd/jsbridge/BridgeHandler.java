// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge); not the real library.
package com.github.lzyzsd.jsbridge;

/** Java-side handler for a call made by the page; see BridgeWebView for the JS contract. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
