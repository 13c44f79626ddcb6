// Stand-in for the B4A OkHttp library's request: the URL, headers and timeout are kept and checked only
// when the request is built for sending, so a bad URL or header fails that job, not the caller.
package anywheresoftware.b4h.okhttp;

import java.util.ArrayList;

import okhttp3.Request;

public class OkHttpClientWrapper {
    public static class OkHttpRequest {
        private String url;
        private final ArrayList<String[]> headers = new ArrayList<>();
        private int timeout = 30000;

        public void InitializeGet(String url) {
            this.url = url;
        }

        public void SetHeader(String name, String value) {
            headers.add(new String[]{name, value});
        }

        public void setTimeout(int milliseconds) {
            timeout = milliseconds;
        }

        public int getTimeout() {
            return timeout;
        }

        public Request getObject() {
            Request.Builder request = new Request.Builder().url(url);
            for (String[] h : headers) {
                request.header(h[0], h[1]);
            }
            return request.build();
        }
    }
}
