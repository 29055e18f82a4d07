package com.pelrara.town.event;

/**
 * Posted when the card list or the level flags change.
 */
public class Label {
}
