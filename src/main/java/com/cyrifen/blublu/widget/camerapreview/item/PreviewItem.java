/*
 * Base of every preview item; getType picks the holder in ViewHolderFactory.
 */
package com.cyrifen.blublu.widget.camerapreview.item;

public abstract class PreviewItem {
	private final int type;
	
	public PreviewItem(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
}
