package com.pelrara.town.event;

/**
 * Posted with the index of the tab just selected.
 */
public class IntHolder {
    /**
     * Public and not final, so any subscriber can overwrite it.
     */
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
