// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge); not the real library.
package com.github.lzyzsd.jsbridge;

/** Receives the answer of a bridge call; see BridgeWebView for the JS contract. */
public interface CallBackFunction {
    void onCallBack(String data);
}
