package com.pelrara.town.event;

/**
 * Today's steps from the step counter, posted once a second.
 */
public class IntValue {
    /**
     * Steps since today's baseline, or 0 without a step counter.
     */
    private int value;

    public IntValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
