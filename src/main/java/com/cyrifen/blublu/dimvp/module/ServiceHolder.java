/*
 * Keeps a BluService in a field that is readable from this package.
 */
package com.cyrifen.blublu.dimvp.module;

import com.cyrifen.blublu.service.BluService;

public class ServiceHolder {
	BluService service;

	public ServiceHolder(BluService service) {
		this.service = service;
	}
}
