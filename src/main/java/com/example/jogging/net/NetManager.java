/*
 * Sends GET requests to the server. Each public method builds a path with its query, and request
 * opens an HttpURLConnection on a new thread, adds the token header when a token is stored, and
 * reads the whole body as UTF-8. The reply is posted through mainHandler, so callbacks run on the
 * main thread. init must run first, because request hands the stored context to ConfigUtils to
 * read the token.
 */
package com.example.jogging.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.example.jogging.utils.ConfigUtils;
import com.example.jogging.utils.logs.LogImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests to the app's server. Each runs on a background thread with the stored token and calls
 * back on the main thread with ERROR_SUCCESS and the reply body, or ERROR_NETWORK.
 */
public class NetManager {
    private static final String TAG = "NetManager";
    /**
     * Created eagerly, so every caller shares this one instance and its context.
     */
    private static final NetManager INSTANCE = new NetManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public interface RequestCallback {
        void onResult(NetConstants.NetErrorCode code, Object result, String... others);
    }

    public static NetManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context, so the shared instance never holds on to the caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    /** Agreement HTML by type: "2" service, "3" privacy. */
    public void agree(String type, RequestCallback callback) {
        // Uri.encode escapes the value so it cannot break the query string.
        request("agree?type=" + Uri.encode(type), callback);
    }

    public void getMyInfo(RequestCallback callback) {
        request("myinfo", callback);
    }

    /** Asks to switch to the given identity; the reply carries the rider state. */
    public void changeidentity(String identity, RequestCallback callback) {
        request("changeidentity?identity=" + Uri.encode(identity), callback);
    }

    /** The newest version code. */
    public void edition(RequestCallback callback) {
        request("edition", callback);
    }

    private void request(final String path, final RequestCallback callback) {
        // The token is read on the calling thread when the request starts. A token stored
        // afterwards does not reach this request.
        final String token = ConfigUtils.getUserToken(context);
        new Thread(() -> {
            String body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(NetConstants.serverUrl() + path).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                if (token != null) {
                    connection.setRequestProperty("token", token);
                }
                // getInputStream throws for HTTP error statuses such as 404, so those replies also
                // end as ERROR_NETWORK.
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    body = out.toString("UTF-8");
                }
            } catch (IOException e) {
                LogImpl.getInstance().e(TAG, path + ": " + e);
            }
            // body stays null after any IOException, including a refused connection or a timeout.
            // A reply that was read, even an empty one, counts as success.
            final String result = body;
            // The others argument is always empty here.
            mainHandler.post(() -> callback.onResult(result == null ? NetConstants.NetErrorCode.ERROR_NETWORK
                    : NetConstants.NetErrorCode.ERROR_SUCCESS, result));
        }).start();
    }
}
