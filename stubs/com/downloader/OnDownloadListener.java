// Stand-in for the PRDownloader library's OnDownloadListener (a listener of DownloadRequest).
package com.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
