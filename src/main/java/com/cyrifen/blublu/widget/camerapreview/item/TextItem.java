/*
 * Text item of type 0; getText supplies the text that TextViewHolder shows.
 */
package com.cyrifen.blublu.widget.camerapreview.item;

public class TextItem extends PreviewItem{

	private String text;
	
	public String getText() {
		return text;
	}

	protected TextItem() {
		super(0);
	}
}
