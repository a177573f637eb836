/*
 * Plain holder that shows an item's text followed by its position; it has no countdown, so
 * updateProgress is empty.
 */
package com.cyrifen.blublu.widget.camerapreview.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.camerapreview.item.TextItem;

public class TextViewHolder extends BaseViewHolder<TextItem> {

	@BindView(R.id.text_view)
	TextView mTextView;

	public TextViewHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void bind(int position, TextItem item) {
		// Example: text "hi" at position 4 shows "hi - 4"; a null text prints as "null".
		mTextView.setText(String.format("%s - %s", item.getText(), position));
	}

	@Override
	public void updateProgress(int remainingTime) {
		
	}
}
