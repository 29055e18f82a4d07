// Stand-in for the PRDownloader library's OnStartOrResumeListener (a listener of DownloadRequest).
package com.downloader;

public interface OnStartOrResumeListener {

    void onStartOrResume();
}
