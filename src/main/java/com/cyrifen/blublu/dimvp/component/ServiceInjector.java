/*
 * Declares the hook through which a BluService receives its injected dependencies.
 */
package com.cyrifen.blublu.dimvp.component;

import com.cyrifen.blublu.service.BluService;

public interface ServiceInjector {
	void injectBluService(BluService service);
}
