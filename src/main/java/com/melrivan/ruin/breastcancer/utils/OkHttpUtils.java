/*
 * Sends form, multipart and download requests through one shared OkHttp client and hands each
 * outcome to a callback held per instance. Every request path rewrites its URL through server(),
 * is enqueued on OkHttp's own threads, and ends in success() or error(). Those two post to the
 * main-thread handler, and the volatile callback field is read only inside the posted task. The
 * host set that decides which URLs are redirected is built once from Url's static string fields on
 * first use, then shared by all instances.
 */
package com.melrivan.ruin.breastcancer.utils;

import android.os.Handler;
import android.os.Looper;

import com.melrivan.ruin.breastcancer.url.Url;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One instance per request: build().postOkHttp(url, map).setCallback(cb). Both callback methods
 * run on the main thread; the callback may be set after the request has started, or not at all.
 * When the system property "app.server" is set (e.g. http://127.0.0.1:8080/), requests to the
 * hosts of Url go to that server instead, with path and query kept.
 */
public class OkHttpUtils {
    /**
     * One client serves every instance, so all requests share its connection pool. A connect over
     * 15 seconds or a read stalled over 30 fails through onFailure and reaches onError.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so posted results run on the UI thread whichever OkHttp thread
     * produced them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Built by urlHosts() under the class lock; null means it has not been built yet.
     */
    private static Set<String> hosts;
    /**
     * Volatile because it is written on the caller's thread and read later inside a main-thread
     * Runnable; while it is null, results are dropped.
     */
    private volatile OkHttpCallback callback;

    public interface OkHttpCallback {
        void onError(Exception e);

        void onResponse(String result);
    }

    public static OkHttpUtils build() {
        return new OkHttpUtils();
    }

    public OkHttpUtils setCallback(OkHttpCallback callback) {
        this.callback = callback;
        return this;
    }

    public OkHttpUtils postOkHttp(String url, Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are sent as empty fields, because FormBody.Builder does not accept a
            // null value.
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        // The call is queued here, before a chained setCallback runs, so delivery depends on the
        // late read of the callback in success() and error().
        enqueue(new Request.Builder().url(server(url)).post(builder.build()).build());
        return this;
    }

    /**
     * Signed form post (see SignedHelper).
     */
    public OkHttpUtils postMD5OkHttp(String url, Map<String, String> params) {
        // SignedHelper only reads params, so the signature in the query string and the form body
        // carry the same values.
        return postOkHttp(SignedHelper.builderUrl(url, params), params);
    }

    /**
     * Multipart post: the params as form fields and each file as a part named "file".
     */
    public OkHttpUtils upLoadFile(String url, Map<String, String> params, List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values become empty strings, as in postOkHttp.
            builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        for (File file : files) {
            // Every file uses the part name "file", so the server receives repeated fields; an
            // empty list sends only the form fields.
            builder.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        enqueue(new Request.Builder().url(server(url)).post(builder.build()).build());
        return this;
    }

    /**
     * Saves url to dir/fileName (dir is created); onResponse gets the file's path.
     */
    public OkHttpUtils downLoadFile(String url, final String dir, final String fileName, OkHttpCallback callback) {
        // Replaces any callback set earlier on this instance.
        this.callback = callback;
        client.newCall(new Request.Builder().url(server(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                FileOutputStream out = null;
                try {
                    // A non-2xx status becomes an IOException carrying the code, and no folder or
                    // file is created.
                    if (!response.isSuccessful()) {
                        error(new IOException("HTTP " + response.code()));
                        return;
                    }
                    File folder = new File(dir);
                    // If the folder cannot be made, the FileOutputStream below throws and the
                    // failure reaches onError.
                    folder.mkdirs();
                    File file = new File(folder, fileName);
                    InputStream in = response.body().byteStream();
                    out = new FileOutputStream(file);
                    // Copies in 8 KB chunks, so the whole file is never held in memory.
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    // Closing before success() flushes every byte to disk before the callback
                    // learns the path; the later close in finally then does nothing.
                    out.close();
                    success(file.getPath());
                } catch (IOException e) {
                    error(e);
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Runs on every path, including the early return for a bad status, so the
                    // connection is always released.
                    response.close();
                }
            }
        });
        return this;
    }

    private void enqueue(Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check, so an error can include what the
                    // server sent; string() also closes the body. Example: a 500 reply with body
                    // "oops" reaches onError as "HTTP 500: oops".
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        success(body);
                    } else {
                        error(new IOException("HTTP " + response.code() + ": " + body));
                    }
                } catch (IOException e) {
                    error(e);
                }
            }
        });
    }

    private void success(final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Tested when the Runnable runs, not when it is posted, so a callback set in the
                // meantime still receives the result.
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        });
    }

    private void error(final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * @return url, sent to the "app.server" setting when it is set and url is on a host of Url
     */
    private static String server(String url) {
        String server = System.getProperty("app.server");
        HttpUrl httpUrl = HttpUrl.parse(url);
        // A URL passes through untouched when the property is absent, when it does not parse, or
        // when its host is not one of Url's.
        if (server == null || httpUrl == null || !urlHosts().contains(httpUrl.host())) {
            return url;
        }
        HttpUrl base = HttpUrl.parse(server);
        // Only scheme, host and port are replaced. A setting without a port yields the scheme's
        // default port.
        return httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    /**
     * Synchronized so that two threads cannot both build the set; after the first call the same
     * set is returned.
     */
    private static synchronized Set<String> urlHosts() {
        if (hosts == null) {
            hosts = new HashSet<>();
            for (Field field : Url.class.getDeclaredFields()) {
                // Every static String field of Url is tried, and values HttpUrl cannot parse add
                // no host; setAccessible below lets private fields be read too.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                    try {
                        field.setAccessible(true);
                        HttpUrl httpUrl = HttpUrl.parse((String) field.get(null));
                        if (httpUrl != null) {
                            hosts.add(httpUrl.host());
                        }
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
        }
        return hosts;
    }
}
