/*
 * Holds a grid row and column that can only be read through getters; both default to 0.
 */
package com.cyrifen.blublu.ui.main.camera.model;

public class GridPosition {

    private int row;
    private int column;

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
