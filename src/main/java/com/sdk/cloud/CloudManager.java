package com.sdk.cloud;

/**
 * The result is kept in UpdatePrefs rather than returned, so callers read it from there.
 */
public interface CloudManager {

    /**
     * Asks the update server for this app's latest version and keeps the answer in UpdatePrefs.
     */
    void checkUpdate();
}
