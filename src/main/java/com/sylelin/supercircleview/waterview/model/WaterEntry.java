/*
 * Holds an integer value with a text label; only the value is readable.
 */
package com.sylelin.supercircleview.waterview.model;

public class WaterEntry {
	private int value;
	private String label;

	public WaterEntry(int value, String label) {
		this.value = value;
		this.label = label;
	}

	public int getValue() {
		return value;
	}
}
