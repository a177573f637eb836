package com.cyrifen.blublu.dimvp.api;

import android.content.Context;

import com.cyrifen.blublu.dimvp.net.ApiProxyHandler;

import java.lang.reflect.Proxy;

import retrofit2.Retrofit;

public class ServiceProxyFactory {
    Retrofit retrofit;
    ApiProxyHandler handler;

    public ServiceProxyFactory(Retrofit retrofit, ApiProxyHandler handler) {
        this.retrofit = retrofit;
        this.handler = handler;
    }

    /**
     * service must be an interface; the returned proxy sends every call through a handler of its own.
     */
    public <T> T createService(Class<T> service,Context context) {
        Object obj = retrofit.create(service);
        // Each proxy gets a handler of its own, so a later service does not take over its target.
        ApiProxyHandler handler = new ApiProxyHandler();
        handler.setTarget(obj);
        handler.setContext(context);
        return (T) Proxy.newProxyInstance(service.getClassLoader(),
                new Class<?>[] { service }, handler);
    }
}
