/*
 * execute queues a job on the executor. The job calls get to download the body as UTF-8 text,
 * passes that text to the callback's parse, and routes the result to onSuccess or onFailure.
 */
package com.sdk.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs each GET on one background thread, in order, then parses the body and calls back there.
 * A non-2xx answer, an exception or a body that parses to null is a failure.
 */
public class HttpManagerImpl implements HttpManager {

    /**
     * A single daemon thread means requests never overlap, and the thread does not keep the
     * process alive.
     */
    private final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "sdk-http");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(final HttpRequest request, final HttpCallback<?> callback) {
        executor.execute(() -> {
            HttpResponse response;
            try {
                // A failure inside parse lands in the same catch as a network failure.
                response = callback.parse(get(request.buildUrl()));
            } catch (Exception e) {
                callback.onFailure(e);
                return;
            }
            if (response == null) {
                callback.onFailure(new IOException("unparsable response"));
            } else {
                callback.onSuccess(response);
            }
        });
    }

    private String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Each timeout is 15 s, so a stalled server delays every request queued behind it by that
        // long.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int status = connection.getResponseCode();
            // For example, 204 passes, while 304 or 500 throws.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            // Runs after the body is read, or on any throw.
            connection.disconnect();
        }
    }
}
