package com.pelrara.town.event;

/**
 * Posted when the sign count changes.
 */
public class Tag {
}
