/*
 * Receives one load's outcome: the parsed result or the failure.
 */
package com.dorverel.app.lib_network;

public interface OnLoadListener<T> {
    void success(T t);

    void fail(Object o);
}
