package com.pelrara.town.event;

/**
 * Posted when the reward dialog is closed from its close icon or left button.
 */
public class Marker {
}
