/*
 * Connects LabelDetailsNewActivity to its layout. It finds each required view by id in the source
 * view, casts it into the activity's fields, and routes both the clear icon and the delete view to
 * the activity's click method through debouncing listeners. unbind nulls those fields and detaches
 * both listeners.
 */
package com.cyrifen.blublu.ui.contact.label.labeldetails;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.IconFont;

/**
 * Binds the views and click handlers of {@link LabelDetailsNewActivity}
 */
public class LabelDetailsNewActivity_ViewBinding<T extends LabelDetailsNewActivity> implements Unbinder {
	/**
	 * Null after unbind, which is what marks the binding as cleared.
	 */
	protected T target;

	private View cancelView;
	private View deleteView;

	public LabelDetailsNewActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.label_details_list = Utils.findRequiredViewAsType(source, R.id.label_details_list, "field 'label_details_list'", RecyclerView.class);
		target.label_details_name = Utils.findRequiredViewAsType(source, R.id.label_details_name, "field 'label_details_name'", EditText.class);
		view = Utils.findRequiredView(source, R.id.label_details_name_cancel, "field 'label_details_name_cancel' and method 'click'");
		target.label_details_name_cancel = Utils.castView(view, R.id.label_details_name_cancel, "field 'label_details_name_cancel'", IconFont.class);
		// The view is kept so unbind can detach its listener.
		this.cancelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.click(p0);
			}
		});
		// The delete view is only wired for clicks; no field receives it.
		view = Utils.findRequiredView(source, R.id.label_details_delete, "method 'click'");
		this.deleteView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.click(p0);
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.label_details_list = null;
		target.label_details_name = null;
		target.label_details_name_cancel = null;

		this.cancelView.setOnClickListener(null);
		this.cancelView = null;
		this.deleteView.setOnClickListener(null);
		this.deleteView = null;

		this.target = null;
	}
}
