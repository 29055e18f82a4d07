/*
 * Keeps a process-wide singleton registry of listeners grouped by integer channel id. The
 * constructor creates lists for channels 0 and 1 only. Add and remove are synchronized on the
 * instance, so the lists are never changed concurrently.
 */
package com.sdk;

import java.util.ArrayList;
import java.util.HashMap;

public class EventBus {

    public static int channelZero = 0;
    public static int channelOne = 1;
    public static EventBus instance = new EventBus();
    private HashMap<Integer, ArrayList<Listener>> listeners = new HashMap<>();

    private EventBus() {
        listeners.put(channelZero, new ArrayList<Listener>());
        listeners.put(channelOne, new ArrayList<Listener>());
    }

    public static EventBus getInstance() {
        return instance;
    }

    /**
     * cid must be channelZero or channelOne. Any other id has no list, so get returns null and add
     * throws NullPointerException. Adding the same listener twice stores it twice.
     */
    public synchronized void addListener(int cid, Listener listener) {
        ArrayList<Listener> channel = listeners.get(cid);
        channel.add(listener);
    }

    /**
     * ArrayList.remove drops only the first equal entry, so a listener added twice needs two
     * removals.
     */
    public synchronized void removeListener(int cid, Listener listener) {
        ArrayList<Listener> channel = listeners.get(cid);
        channel.remove(listener);
    }

    public interface Listener {

    }

}
