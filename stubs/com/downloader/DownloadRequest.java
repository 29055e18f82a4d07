// Stand-in for the PRDownloader library's DownloadRequest: start() fetches the URL with OkHttp on
// OkHttp's own threads, writes the body to dir/fileName and calls the listeners on the main thread
// (onStartOrResume, onProgress per chunk, then onDownloadComplete or onError). Nothing pauses or
// cancels a download here, so those two listeners are never called.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest {

    private static int nextId = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    private DownloadRequest(Builder builder) {
        url = builder.url;
        file = new File(builder.dirPath, builder.fileName);
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        if (onStartOrResumeListener != null) {
            main.post(onStartOrResumeListener::onStartOrResume);
        }
        PRDownloader.client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new Error(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    write(response);
                    main.post(listener::onDownloadComplete);
                } catch (IOException e) {
                    file.delete();
                    main.post(() -> listener.onError(new Error(e)));
                } finally {
                    response.close();
                }
            }
        });
        // Ids just count up from 1 in this stub; PRDownloader derives a request's id from its URL,
        // folder and file name, so the same download gets the same id.
        return nextId++;
    }

    private void write(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        long total = response.body().contentLength();
        file.getParentFile().mkdirs();
        // FileOutputStream truncates the file, so every start rewrites it from byte 0, unlike
        // PRDownloader, which can resume a partial file.
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                if (onProgressListener != null) {
                    final Progress progress = new Progress(done, total);
                    main.post(() -> onProgressListener.onProgress(progress));
                }
            }
        }
    }

    public static class Builder {

        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
