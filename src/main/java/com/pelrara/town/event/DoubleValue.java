package com.pelrara.town.event;

/**
 * Posted with a money figure when the money changes.
 */
public class DoubleValue {
    /**
     * Set once in the constructor; there is no setter.
     */
    private double value;

    public DoubleValue(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
