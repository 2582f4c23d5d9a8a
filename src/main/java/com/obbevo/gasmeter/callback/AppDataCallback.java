/*
 * Single-method callback that receives a loaded value of type T.
 */
package com.obbevo.gasmeter.callback;

public interface AppDataCallback<T> {
    void callback(T data);
}
