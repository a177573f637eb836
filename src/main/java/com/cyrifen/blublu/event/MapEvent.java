/*
 * Holds a raw, untyped Map passed in at construction.
 */
package com.cyrifen.blublu.event;

import java.util.Map;

public class MapEvent {
    public MapEvent(Map map) {
        this.map = map;
    }

    private Map map;
}
