/*
 * Wraps the async HTTP client's callbacks so each request gets shared handling first. A successful
 * body is logged and parsed for a status code, while an empty body or a timeout shows a toast.
 * Only then does control pass to the subclass's onSuccessResponce or onFailureResponce. Subclasses
 * supply those two methods and an Activity for the toasts.
 */
package com.pelvavex.photosuit.config;

import android.app.Activity;

import com.android.objects.ResStatus;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import com.pelvavex.photosuit.util.ErrorReporter;
import com.pelvavex.photosuit.util.Utils;

public abstract class AsyncResponseHandler extends AsyncHttpResponseHandler {

    private String TAG = "AsyncResponseHandler";

    /**
     * Activity used to show the toasts, held for the handler's lifetime.
     */
    private Activity context;

    public AsyncResponseHandler(Activity context) {
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body or malformed JSON lands in the catch, which only logs, so the subclass is
        // still called below.
        try {
            String response = new String(responseBody, "UTF-8");
            if (response.length() > 0) {
                ErrorReporter.logInfo(TAG, "response:" + response);
                Gson mGson = new Gson();
                ResStatus mResStatus = mGson.fromJson(response, ResStatus.class);
                if (mResStatus != null) {
                    ErrorReporter.logInfo(TAG, "statuscode:" + mResStatus.statuscode);
                }
            } else {
                Utils.showLongToast(context, "There is a problem at the server side. Please try again later");
            }
        } catch (Exception ex) {
            ErrorReporter.logException(ex);
        }
        // Runs after the checks on every success, including an empty body, so subclasses must
        // handle empty data themselves.
        onSuccessResponce(statusCode, headers, responseBody);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            // Matches by class-name substring, so the toast shows for any class whose name
            // contains this text; a null error throws here and is only logged.
            if (error.getClass().getName() != null && error.getClass().getName().contains("ConnectTimeoutException")) {
                Utils.showLongToast(context, "Server taking too long to respond. Please try after some time");
            }
            if (error.getClass().getName() != null && error.getClass().getName().contains("SocketTimeoutException")) {
                Utils.showLongToast(context, "Server taking too long to respond. Please try after some time");
            }
        } catch (Exception ex) {
            ErrorReporter.logException(ex);
        }
        onFailureResponce(statusCode, headers, responseBody, error);
    }

    public abstract void onSuccessResponce(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailureResponce(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
