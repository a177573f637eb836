/*
 * Serializable record for one item placed in a camera edit: a layer number, a text value, a count,
 * a start time, an enabled flag and an x/y offset. The three-argument constructor puts the url
 * into text and the height into count, so both constructors fill the same fields.
 */
package com.cyrifen.blublu.ui.main.camera.model;

import java.io.Serializable;

public class EditItem implements Serializable {
    /**
     * The fixed serialVersionUID lets items serialized earlier still be read after the class
     * changes, as long as the fields stay compatible.
     */
    private  static  final long serialVersionUID = 2685507991821634905L;



    private long startTime;


    /**
     * Both offsets start at -1 and change only through their setters.
     */
    private double offsetX = -1;
    private double offsetY = -1;
    public EditItem() {
    }

    public EditItem(int layer, String text) {
        this.layer = layer;
        this.text = text;
    }

    public EditItem(int layer, String url, int height) {
        this.layer = layer;
        this.text = url;
        this.count = height;
    }
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }



    private  int layer;

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }


    private  String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

    public int getCount() {
        return count;
    }

    private int  count  ;



}
