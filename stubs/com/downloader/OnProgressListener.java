// Stand-in for the PRDownloader library's OnProgressListener (a listener of DownloadRequest).
package com.downloader;

public interface OnProgressListener {

    void onProgress(Progress progress);
}
