/*
 * Turns an RxCache into a CachedApi implementation through RxCache.using.
 */
package com.cyrifen.blublu.dimvp.module;

import com.cyrifen.blublu.dimvp.data.CachedApi;

public class StoreModule {

	CachedApi provideLocalStore(io.rx_cache.internal.RxCache store) {
		return store.using(CachedApi.class);
	}
}
