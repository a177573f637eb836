/*
 * Builds the ApiService by handing the Retrofit instance and a new ApiProxyHandler to
 * ServiceProxyFactory, which creates the service for the given application.
 */
package com.cyrifen.blublu.dimvp.module;

import android.app.Application;

import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.api.ServiceProxyFactory;
import com.cyrifen.blublu.dimvp.net.ApiProxyHandler;

public class ApiModule {

	ApiService createApiService(retrofit2.Retrofit retrofit, Application application) {
		ServiceProxyFactory factory = new ServiceProxyFactory(retrofit, new ApiProxyHandler());
		return factory.createService(ApiService.class, application);
	}
}
