// Stand-in for the PRDownloader library's OnCancelListener (a listener of DownloadRequest).
package com.downloader;

public interface OnCancelListener {

    void onCancel();
}
