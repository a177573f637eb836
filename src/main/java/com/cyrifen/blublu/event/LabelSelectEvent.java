package com.cyrifen.blublu.event;

/**
 * Posted when the fast-send recipient selection changes: the number of checked recipients and
 * whether the last check went over the limit (and was undone).
 */
public class LabelSelectEvent {
    private final boolean maxReached;
    private final int selectedCount;
    private final int type;

    public LabelSelectEvent(boolean maxReached, int selectedCount, int type) {
        this.maxReached = maxReached;
        this.selectedCount = selectedCount;
        this.type = type;
    }

    public boolean isMaxReached() {
        return maxReached;
    }

    public int getSelectedCount() {
        return selectedCount;
    }
}
