/*
 * Turns an OkHttp response into a typed result off the main thread, then delivers results,
 * failures and download progress through one Handler on the main looper. onSeccess asks the
 * subclass's onParseResponse for the result and posts it. It routes any exception to onError and
 * closes the response in every case. CallBackFile copies the body into a ".part" file beside the
 * target and renames it into place only after the copy finishes, so an interrupted copy leaves an
 * existing destination file untouched.
 */
package com.dornelio.tool.dolphin.util.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Result callback of an OkhttpUtil request. onSeccess runs on OkHttp's thread and turns the
 * response into T; onResponse, onFailure and onProgress are called on the main thread.
 */
public abstract class CallBackUtil<T> {

    /**
     * Built on the main Looper, so every Runnable posted to it runs on the UI thread, whichever
     * thread posts it. Being static, it is shared by all callbacks.
     */
    protected static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    /**
     * Download progress, 0 to 1, with the total length in bytes (-1 when unknown).
     */
    public void onProgress(float progress, long total) {
    }

    /**
     * Called with a successful HTTP response; reads it and reports the result.
     */
    public void onSeccess(final Call call, Response response) {
        try {
            final T result = onParseResponse(call, response);
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    onResponse(result);
                }
            });
        } catch (final Exception e) {
            // Any exception from parsing, including an IOException from a failed file copy, goes
            // to onFailure. onResponse is posted only after onParseResponse returns normally.
            onError(call, e);
        } finally {
            // The response is closed right after onParseResponse returns, so a subclass must
            // finish reading the body inside that method.
            response.close();
        }
    }

    /**
     * Reports a failure on the main thread.
     */
    public void onError(final Call call, final Exception e) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onFailure(call, e);
            }
        });
    }

    protected abstract T onParseResponse(Call call, Response response) throws IOException;

    /**
     * Saves the response body as destFileDir/destFileName (the folder is created), reporting the
     * progress while it downloads.
     */
    public abstract static class CallBackFile extends CallBackUtil<File> {

        private final String destFileDir;
        private final String destFileName;

        public CallBackFile(String destFileDir, String destFileName) {
            this.destFileDir = destFileDir;
            this.destFileName = destFileName;
        }

        @Override
        protected File onParseResponse(Call call, Response response) throws IOException {
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty response body");
            }
            File dir = new File(destFileDir);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File file = new File(dir, destFileName);
            File part = new File(dir, destFileName + ".part");
            // contentLength() is -1 when the length is unknown. The total > 0 check below then
            // skips every progress report for that download.
            final long total = body.contentLength();
            InputStream in = body.byteStream();
            // The copy goes to the ".part" file, not to the destination, so a failure mid-copy
            // does not touch a file already at the target name.
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // One report is posted per buffer read; for example, 8192 of 32768 bytes
                        // gives 0.25. The final local gives each Runnable the value from its own
                        // moment.
                        final float progress = done * 1f / total;
                        MAIN_HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                onProgress(progress, total);
                            }
                        });
                    }
                }
                out.flush();
            } finally {
                out.close();
                in.close();
            }
            // Any old file is removed first, so renameTo has no existing target to collide with.
            if (file.exists() && !file.delete()) {
                throw new IOException("cannot replace " + file);
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot move download to " + file);
            }
            return file;
        }
    }
}
