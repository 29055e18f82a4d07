/*
 * Supplies fixed placement id strings, one getter per ad format; no getter reads any state, and
 * the first-id and feed getters return the same id.
 */
package com.ad.lib;

public class AdIds {

    public static String getFirstId() {
        return "927924287";
    }
    /**
     * Returns the same id whatever index is passed.
     */
    public static String getIdForIndex(int index) {
        return "927924502";
    }

    public static String getNativeId() {
        return "927924444";
    }
    
    public static String getFeedId() {
        return "927924287";
    }

    public static String getBannerId() {
        return "927924811";
    }
    
    public static String getRewardId(){
        // The selector is the constant 0, so this always returns the case-0 id.
        switch (0) {
            case 0:
                return "927924629";
            case 1:
                return "916288409";
            case 2:
                return "2058628";
        }
        return "";
    }

    public static String getInterstitialId(){
        return "836640526";
    }

    public static String getExpressId(){
        return "936640307";
    }
}
