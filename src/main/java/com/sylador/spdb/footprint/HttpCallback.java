/*
 * Receives the raw response of a request sent by SwitchHttpTransport, on that class's worker
 * thread.
 */
package com.sylador.spdb.footprint;

import org.apache.http.HttpResponse;

public interface HttpCallback {
    public void callback(HttpResponse response);
}
