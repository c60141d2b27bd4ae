/*
 * OkHttp interceptor that reads each response body as text and checks its JSON "code" for a
 * rejected signature, then hands the caller an equivalent response that carries a fresh body. A
 * rejection sets the static signatureInvalid flag and posts a toast with the server's "msg" on the
 * main thread through handler. Any other code, or a body that isn't JSON, clears the flag. If
 * rebuilding fails, the original response is returned.
 */
package app.signature;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.holder.BookHolder;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;

import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.internal.connection.Exchange;

import org.json.JSONObject;

public final class SignInterceptor implements Interceptor {
    public final Context context;
    public final String tag;
    public final Handler handler;
    /**
     * Static, so it reflects the last response parsed by any instance.
     */
    public static boolean signatureInvalid = false;
    /**
     * Time of the last toast in milliseconds; starting at 0 lets the first rejection toast
     * immediately.
     */
    public static long lastErrorTime = 0L;

    public SignInterceptor(Context context) {
        this.context = context;
        this.tag = SignInterceptor.class.getSimpleName();
        // Bound to the main looper so posted toasts run on the main thread rather than on the
        // thread running intercept.
        this.handler = new Handler(context.getMainLooper());
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        try {
            ResponseBody responseBody = originalResponse.body();
            if (responseBody != null) {
                String bodyString = responseBody.string();
                Log.d(tag, "Response: " + bodyString);

                try {
                    JSONObject json = new JSONObject(bodyString);
                    // optInt yields 0 when "code" is missing or not numeric, which counts as a
                    // valid signature.
                    int code = json.optInt("code");
                    String msg = json.optString("msg");

                    // code 1001: the server rejected the request signature; notify at most once every 5 seconds
                    if (code == 1001) {
                        signatureInvalid = true;
                        Log.d(tag, "intercept: 签名错误");
                        // Example: after a toast at t=10000, a rejection at t=13000 only sets the
                        // flag, while one at t=15001 toasts again and moves lastErrorTime to
                        // 15001.
                        if (System.currentTimeMillis() - lastErrorTime > 5000) {
                            lastErrorTime = System.currentTimeMillis();
                            handler.post(() -> BookHolder.showToast(msg));
                        }
                    } else {
                        signatureInvalid = false;
                    }
                } catch (Throwable e) {
                    // A body that is not JSON lands here and is still rebuilt below.
                    Log.e(tag, "intercept: ", e);
                    signatureInvalid = false;
                }
                // the original body has been consumed, so the response is rebuilt around a fresh copy of it
                ResponseBody newBody = ResponseBody.create(bodyString, responseBody.contentType());
                Request request = originalResponse.request();
                Protocol protocol = originalResponse.protocol();
                int statusCode = originalResponse.code();
                String message = originalResponse.message();
                Handshake handshake = originalResponse.handshake();
                Headers.Builder headersBuilder = originalResponse.headers().newBuilder();
                Response networkResponse = originalResponse.networkResponse();
                Response cacheResponse = originalResponse.cacheResponse();
                Response priorResponse = originalResponse.priorResponse();
                long sentRequestAt = originalResponse.sentRequestAtMillis();
                long receivedResponseAt = originalResponse.receivedResponseAtMillis();
                Exchange exchange = originalResponse.exchange();
                // Any of these failures is caught by the outer catch, which then returns
                // originalResponse.
                if (statusCode < 0) {
                    throw new IllegalStateException("code < 0: " + statusCode);
                }
                if (request == null) {
                    throw new IllegalStateException("request == null");
                }
                if (protocol == null) {
                    throw new IllegalStateException("protocol == null");
                }
                if (message == null) {
                    throw new IllegalStateException("message == null");
                }
                Headers headers = headersBuilder.build();
                // Every field except the body is copied from the original, so callers see the same
                // status, headers and timings.
                return new Response(request, protocol, message, statusCode, handshake, headers, newBody,
                        networkResponse, cacheResponse, priorResponse, sentRequestAt, receivedResponseAt, exchange);
            }
        } catch (Throwable e) {
            Log.e(tag, "intercept: ", e);
        }

        return originalResponse;
    }
}
