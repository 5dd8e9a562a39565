package com.mivanix.API;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.aftab8.R;

/**
 * Shows request failures as a long toast on the UI thread. The context must be an Activity;
 * otherwise the cast throws and the error is silently dropped.
 */
public class APIErrorHandler {

    private Context context;

    public APIErrorHandler(Context context) {
        this.context = context;
    }

    /**
     * Handle an exception that happened during a request
     *
     * @param t
     */
    public void expErrorHappen(Exception t) {
        //Show alarm
        String msg = context.getString(R.string.exp_error) + "\n" + t.getLocalizedMessage();
        try {
            // Any message containing "mr2app" is dropped without a toast.
            if (msg.contains("mr2app")) {
                return;
            }
            ((Activity) context).runOnUiThread(() -> {
                ToastAlert.makeText(context, msg, Toast.LENGTH_LONG);
                // show() uses the static field rather than a return value, so it must follow
                // makeText.
                ToastAlert.toast.show();
            });

        } catch (Exception ignored) {
        }
    }

    /**
     * Handle an HTTP error code returned by a request
     * 1xx informational response – the request was received, continuing process
     * 2xx successful – the request was successfully received, understood, and accepted
     * 3xx redirection – further action needs to be taken in order to complete the request
     * 4xx client error – the request contains bad syntax or cannot be fulfilled
     * 5xx server error – the server failed to fulfill an apparently valid request
     *
     * @param code
     */
    public void httpErrorHappen(int code) {
        String message = "";
        // Codes not listed leave message empty, so the toast shows only the header line and the
        // code.
        switch (code) {
            case 301: { //301 Moved Permanently
                message = context.getString(R.string.http_error301);
                break;
            }
            case 400: { //400 Bad Request
                message = context.getString(R.string.http_error400);
                break;
            }
            case 401: { //401 Unauthorized
                message = context.getString(R.string.http_error401);
                break;
            }
            case 403: { //403 Forbidden
                message = context.getString(R.string.http_error403);
                break;
            }
            case 404: { //404 Not Found
                message = context.getString(R.string.http_error404);
                break;
            }
            case 409: { //409 Conflict
                message = context.getString(R.string.http_error409);
                break;
            }
            case 500: { //500 Internal Server Error
                message = context.getString(R.string.http_error500);
                break;
            }
            case 502: { //502 Bad Gateway
                message = context.getString(R.string.http_error502);
                break;
            }
            case 503: { //503 Service Unavailable
                message = context.getString(R.string.http_error503);
                break;
            }
            case 504: {
                message = context.getString(R.string.http_error504);
                break;
            }
            case 505: {
                message = context.getString(R.string.http_error505);
                break;
            }
        }
        // For example, 404 gives the http_error text, then error_code followed by 404, then the
        // http_error404 text, one per line.
        final String msg = context.getString(R.string.http_error) + "\n" + context.getString(R.string.error_code) + code + "\n" +
                message;
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastAlert.makeText(context, msg, Toast.LENGTH_LONG);
                    ToastAlert.toast.show();
                }
            });
        } catch (Exception ignored) {
        }
    }


}
