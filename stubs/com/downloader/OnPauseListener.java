// Stand-in for the PRDownloader library's OnPauseListener (a listener of DownloadRequest).
package com.downloader;

public interface OnPauseListener {

    void onPause();
}
