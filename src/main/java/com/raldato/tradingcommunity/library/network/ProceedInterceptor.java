/*
 * OkHttp interceptor registered by HttpClient2.initialize; it passes each request to the next link
 * in the chain unchanged and returns its response.
 */
package com.raldato.tradingcommunity.library.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class ProceedInterceptor implements Interceptor {
    final HttpClient2 client;

    ProceedInterceptor(HttpClient2 client) {
        this.client = client;
    }


    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request);
    }
}
