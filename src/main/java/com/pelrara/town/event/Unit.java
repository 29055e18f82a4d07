package com.pelrara.town.event;

/**
 * Posted when the coins or the money change.
 */
public class Unit {
}
