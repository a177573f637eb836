/*
 * Supplies the View from a ViewHolder, the same object on every get call. A holder built with null
 * makes get throw NullPointerException.
 */
package com.cyrifen.blublu.dimvp.module;

import android.view.View;

public final class ViewProvider implements dagger.internal.Factory {
	private final ViewHolder module;

	@Override
	public Object get() {
		return provideView();
	}

	public ViewProvider(ViewHolder module) {
		assert module != null;
		this.module = module;
	}

	public View provideView() {
		return dagger.internal.Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<View> create(ViewHolder module) {
		return new ViewProvider(module);
	}
}
