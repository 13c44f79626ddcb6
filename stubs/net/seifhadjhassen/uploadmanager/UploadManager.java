// Stand-in for the UploadManager library, on OkHttp: a multipart POST of the form fields and the file to
// urlServer, on a worker thread; the listener gets the percent sent, the response body or the error.
package net.seifhadjhassen.uploadmanager;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class UploadManager {
    public static String urlServer;

    public interface OnProgressListener {
        void onProgress(long percent);

        void onComplite(String response);

        void onFailed(Throwable error);
    }

    public static void uploadFileFromFile(Context context, File file, Map<?, ?> params, Map<?, ?> headers,
            OnProgressListener listener) {
        String url = urlServer;
        new Thread(() -> {
            try {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<?, ?> e : params.entrySet()) {
                    body.addFormDataPart(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
                body.addFormDataPart("file", file.getName(), new FileBody(file, listener));
                Request.Builder request = new Request.Builder().url(url).post(body.build());
                for (Map.Entry<?, ?> e : headers.entrySet()) {
                    request.addHeader(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
                try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    listener.onComplite(response.body().string());
                }
            } catch (Exception e) {
                listener.onFailed(e);
            }
        }).start();
    }

    /** The file's bytes, with the percent written so far. */
    private static class FileBody extends RequestBody {
        private final File file;
        private final OnProgressListener listener;

        FileBody(File file, OnProgressListener listener) {
            this.file = file;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return MediaType.get("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            try (Source source = Okio.source(file)) {
                long sent = 0;
                long read;
                while ((read = source.read(sink.getBuffer(), 8192)) != -1) {
                    sent += read;
                    sink.flush();
                    listener.onProgress(file.length() == 0 ? 100 : sent * 100 / file.length());
                }
            }
        }
    }
}
