/*
 * Holds the update server's latest-version answer as plain fields with getters and setters, which
 * a JSON parser can fill. toString lists all four fields.
 */
package com.sdk.cloud;

/**
 * The "data" of the update server's answer: the latest version for this package and channel.
 */
public class UpdateData {

    private int newVersion;
    private String downloadUrl;
    private String updateVersionInfo;
    /**
     * Stays false unless the answer sets it.
     */
    private boolean force;

    public int getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateVersionInfo() {
        return updateVersionInfo;
    }

    public void setUpdateVersionInfo(String updateVersionInfo) {
        this.updateVersionInfo = updateVersionInfo;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    @Override
    public String toString() {
        // The strings are quoted, so a null URL shows as 'null' inside the quotes.
        return "UpdateData{" +
                "newVersion=" + newVersion +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", updateVersionInfo='" + updateVersionInfo + '\'' +
                ", force=" + force +
                '}';
    }
}
