// Stand-in for the PRDownloader library's Error: what OnDownloadListener.onError gets when a
// download fails (the server's answer was not 2xx, or the connection or the file write failed).
package com.downloader;

public class Error {

    private final Exception cause;

    public Error(Exception cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "Error{" + cause + "}";
    }
}
