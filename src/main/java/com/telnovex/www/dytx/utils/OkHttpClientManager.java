/*
 * Wraps one lazily created OkHttp client behind static GET and POST helpers. Each helper builds a
 * Request, plain, form-encoded or multipart, and deliverResult enqueues it, reads the body on
 * OkHttp's thread, converts it by the callback's type argument and posts the outcome through a
 * main-looper Handler. ResultCallback captures that type argument at construction from its
 * concrete subclass, so String callbacks get raw text and other types get Gson objects. Only
 * getAsString blocks and returns the body directly.
 */
package com.telnovex.www.dytx.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

/**
 * OkHttp 2 helper. Replies reach the ResultCallback on the main thread: a String callback gets
 * the body as it is, any other type gets the body parsed by Gson, and an empty body gives
 * onResponse(null). Network and parse failures go to onError.
 */
public class OkHttpClientManager {
    /**
     * Created on first use inside getInstance; every helper shares its client, handler and Gson.
     */
    private static OkHttpClientManager mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;
    private final Gson mGson;

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        // 15 seconds to connect and 30 to read, applied to every request made through the manager.
        mOkHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        // Bound to the main looper, so callbacks may touch views.
        mDelivery = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    /**
     * synchronized keeps two threads from each building a client on first use.
     */
    private static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    /**
     * Synchronous GET; call it off the main thread.
     */
    public static String getAsString(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = getInstance().mOkHttpClient.newCall(request).execute();
        // The body of any status code comes back as text; string() reads all of it into memory.
        return response.body().string();
    }

    public static void getAsyn(String url, ResultCallback callback) {
        Request request = new Request.Builder().url(url).build();
        getInstance().deliverResult(callback, request);
    }

    /**
     * Form POST.
     */
    public static void postAsyn(String url, ResultCallback callback, Param... params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Param param : params) {
                // A null value is sent as an empty field instead of being left out; fields keep
                // the order of the params.
                builder.add(param.key, param.value == null ? "" : param.value);
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        getInstance().deliverResult(callback, request);
    }

    /**
     * Multipart POST: files[i] is sent as the part named fileKeys[i], followed by the params.
     */
    public static void postAsyn(String url, ResultCallback callback, File[] files, String[] fileKeys,
                                Param... params) throws IOException {
        Request request = buildMultipartFormRequest(url, files, fileKeys, params);
        getInstance().deliverResult(callback, request);
    }

    public static void postAsyn(String url, ResultCallback callback, File file, String fileKey,
                                Param... params) throws IOException {
        // Single-file form: wraps the file and its part name in one-element arrays for the shared
        // builder.
        Request request = buildMultipartFormRequest(url, new File[]{file}, new String[]{fileKey}, params);
        getInstance().deliverResult(callback, request);
    }

    private static Request buildMultipartFormRequest(String url, File[] files, String[] fileKeys,
                                                     Param[] params) {
        // FORM sets multipart/form-data; text params are added before files, so they come first in
        // the body.
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (params != null) {
            for (Param param : params) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + param.key + "\""),
                        RequestBody.create(null, param.value == null ? "" : param.value));
            }
        }
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                String fileName = file.getName();
                // Each file's type is guessed from its name; fileKeys needs at least as many
                // entries as files, or the index throws.
                RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileName)), file);
                builder.addPart(Headers.of("Content-Disposition",
                        "form-data; name=\"" + fileKeys[i] + "\"; filename=\"" + fileName + "\""), fileBody);
            }
        }
        return new Request.Builder().url(url).post(builder.build()).build();
    }

    private static String guessMimeType(String path) {
        // Looks up the name's extension in the JDK file-name map; a name the map does not know
        // falls back to application/octet-stream.
        String type = URLConnection.getFileNameMap().getContentTypeFor(path);
        return type == null ? "application/octet-stream" : type;
    }

    private void deliverResult(final ResultCallback callback, final Request request) {
        // enqueue runs the call on OkHttp's dispatcher threads; both outcomes reach the main
        // thread only through mDelivery.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                sendFailedCallback(req, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The body is read before the null-callback check, so it is consumed even when
                    // nobody listens.
                    String body = response.body().string();
                    if (callback == null) {
                        return;
                    }
                    // A blank or whitespace-only body skips parsing and delivers null to
                    // onResponse, whatever T is.
                    if (body == null || body.trim().length() == 0) {
                        sendSuccessCallback(null, callback);
                    } else if (callback.mType == String.class) {
                        sendSuccessCallback(body, callback);
                    } else {
                        // Malformed JSON throws here and is routed to onError with the response's
                        // request.
                        Object o = mGson.fromJson(body, callback.mType);
                        sendSuccessCallback(o, callback);
                    }
                } catch (Exception e) {
                    sendFailedCallback(response.request(), e, callback);
                }
            }
        });
    }

    private void sendFailedCallback(final Request request, final Exception e, final ResultCallback callback) {
        // Posting keeps the callback on the main thread; the null check runs there too.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(request, e);
                }
            }
        });
    }

    private void sendSuccessCallback(final Object object, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(object);
                }
            }
        });
    }

    public static abstract class ResultCallback<T> {
        /**
         * Set once in the constructor and read by deliverResult to choose raw text or Gson
         * parsing.
         */
        Type mType;

        public ResultCallback() {
            // getClass() is the concrete subclass, so T must be named in that subclass, typically
            // an anonymous class such as new ResultCallback<List<Item>>(){}.
            mType = getSuperclassTypeParameter(getClass());
        }

        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            // A subclass of the raw type has a plain Class as its superclass and is treated as
            // wanting String; so does a deeper subclass whose parent named T.
            if (superclass instanceof Class) {
                return String.class;
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            // canonicalize turns the reflected type into Gson's own comparable form for fromJson.
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    /**
     * One form field; both builders send a null value as an empty string.
     */
    public static class Param {
        public String key;
        public String value;

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
