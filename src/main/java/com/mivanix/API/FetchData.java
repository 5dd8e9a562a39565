/*
 * Runs one HTTP request off the calling thread and delivers the outcome through the onComplete
 * callback. Each excute call draws a new log token and submits this object to a single-thread
 * executor, where run picks POST when form pairs are set and GET otherwise. Both paths send the
 * cookies stored in Pref, can save Set-Cookie headers back when saveCoc is set, and treat only
 * status 200 as success. Failures show an alert through APIErrorHandler and end in onError, and
 * results are posted via a Handler bound to the thread that built the object. The callback must be
 * set before the request starts.
 */
package com.mivanix.API;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.DebugManager.LogMonitor;
import com.mivanix.Helper.Net;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

public class FetchData implements Runnable {
    private static final String COOKIES_HEADER = "Set-Cookie";
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this object must be
     * built on a thread with a Looper, and both callbacks run there.
     */
    private final Handler handler = new Handler();
    /**
     * When true, every Set-Cookie value in the response is handed to Pref.saveCookies for later
     * requests.
     */
    public boolean saveCoc = false;
    private final Context context;
    private onComplete onComplete;
    private String url;
    /**
     * Non-null selects POST in run; null selects GET.
     */
    private ArrayList<NameValuePair> valuePairs;
    /**
     * Random per execution; it tags the send, state, result and exception log lines so entries of
     * one request can be matched.
     */
    private int token;

    public FetchData(Context context) {
        this.context = context;
    }

    /**
     * Starts the request at once, which is why onComplete is assigned before Excute.
     */
    public FetchData(Context context, String url, FetchData.onComplete onComplete) {
        this.context = context;
        this.onComplete = onComplete;
        this.url = url;
        Excute();
    }

    //*******************************************Initialize****************************************//

    private void Excute() {

        Random random = new Random();
        token = random.nextInt();
        // A fresh executor per call; shutdown lets the submitted run finish but accepts no further
        // tasks.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        executor.submit(this);
        executor.shutdown();
    }

    /**
     * valuePairs is not cleared here, so an instance that earlier ran a POST sends a POST again to
     * this url.
     */
    public void excute(String url) {
        this.url = url;
        Excute();
    }

    public void excute(String url, ArrayList<NameValuePair> valuePairs) {
        this.url = url;
        this.valuePairs = valuePairs;
        Excute();

    }

    /**
     * Must be called before excute, because both the result and the error paths call onComplete.
     */
    public void setCallBack(onComplete onComplete) {
        this.onComplete = onComplete;
    }

    //***********************************************Send Request*************************************//

    private void postRequest() {
        Exception error = null;
        StringBuilder str = new StringBuilder();
        boolean isError = false;

        LogMonitor.L(context, "POST-Request-Send", "Token: " + token + " URL:" + url
                + " Parm: " + valuePairs.toString());
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(new UrlEncodedFormEntity(valuePairs, HTTP.UTF_8));
            httpPost.setHeader("User-Agent", "MR2APP-API");
            Pref pref = new Pref(context);
            List<HttpCookie> cookies = pref.getCookies();
            // Each HttpCookie's toString is joined with ";", and the header is sent only when at
            // least one cookie is stored.
            if (cookies.size() > 0) {
                httpPost.addHeader("Cookie", TextUtils.join(";", cookies));
            }


            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (saveCoc) {
                List<String> cookiesHeader = new ArrayList<>();
                for (Header header : httpResponse.getHeaders(COOKIES_HEADER))
                    cookiesHeader.add(header.getValue());
                // Saving happens only when the response carried at least one Set-Cookie header.
                if (cookiesHeader.size() > 0) {
                    pref.saveCookies(cookiesHeader);
                }
            }

            LogMonitor.L(context, "Request-State", "Token: " + token + " Code: "
                    + httpResponse.getStatusLine().getStatusCode() + " Reason: "
                    + httpResponse.getStatusLine().getReasonPhrase());

            //Success
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // Any other code, including other 2xx or redirects, counts as an error.
            if (statusCode == 200) {
                InputStream is = httpResponse.getEntity().getContent();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);
                // readLine strips line breaks, so a body "a\nb" is delivered as "ab".
                String line = reader.readLine();
                while (line != null) {
                    str.append(line);
                    line = reader.readLine();
                }

            } else {
                APIErrorHandler apiErrorHandler = new APIErrorHandler(context);
                // Here error stays null, so onError receives null for HTTP failures.
                apiErrorHandler.httpErrorHappen(statusCode);
                isError = true;
            }

        } catch (Exception ex) {
            //Handle Exception
            APIErrorHandler apiErrorHandler = new APIErrorHandler(context);
            // Network and encoding exceptions land here, and the exception itself is passed to
            // onError.
            apiErrorHandler.expErrorHappen(ex);
            isError = true;

            LogMonitor.L(context, "Exception", "Token: "+token + " "+ ex.getMessage());


            error = ex;
        }//end-catch

        // Excute Result Operation
        if (isError) {
            // Copied into an effectively final local so the lambda can capture it.
            Exception finalError = error;
            handler.post(() -> onComplete.onError(finalError));
        } else {
            final String result = str.toString();
            handler.post(() -> onComplete.onDone(result));
        }


    }

    private void getRequest() {
        StringBuilder str = new StringBuilder();
        boolean isError = false;
        Exception error = null;

        LogMonitor.L(context, "GET-Request-Send", "Token: " + token + " URL:" + url);

        try {
            URL url_class = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) url_class
                    .openConnection();

            // Both limits are 30 seconds; the POST path sets no timeouts.
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setRequestProperty("User-Agent", "MR2APP-API");
            Pref pref = new Pref(context);
            List<HttpCookie> cookies = pref.getCookies();
            if (cookies.size() > 0) {
                urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookies));
            }

            //Allow Save Session
            int responseCode = urlConnection.getResponseCode();
            if (saveCoc) {
                Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
                List<String> cookiesHeader = headerFields.get(COOKIES_HEADER);
                // get returns null when the response has no Set-Cookie header, so nothing is saved
                // then.
                if (cookiesHeader != null) {
                    pref.saveCookies(cookiesHeader);
                }

            }

            LogMonitor.L(context, "Request-State", "Token: " +token + " Code: "
                    + responseCode );


            if (responseCode == HttpURLConnection.HTTP_OK) {

                BufferedReader in = new BufferedReader(new InputStreamReader(
                        urlConnection.getInputStream()));
                // Reads character by character and keeps line breaks, unlike the POST path.
                int cp;
                while ((cp = in.read()) != -1) {
                    str.append((char) cp);
                }
            } else {
                //Handle Error
                isError = true;
                APIErrorHandler apiErrorHandler = new APIErrorHandler(context);
                apiErrorHandler.httpErrorHappen(responseCode);
            }

            // Skipped when an exception is thrown above.
            urlConnection.disconnect();

        } catch (Exception ex) {
            //Handle Error
            APIErrorHandler apiErrorHandler = new APIErrorHandler(context);
            apiErrorHandler.expErrorHappen(ex);
            isError = true;
            error = ex;
            LogMonitor.L(context, "Exception", "Token: "+token + " " + ex.getMessage());
        }//end-catch

        //Excute Result Operation
        if (isError) {
            Exception finalError = error;
            handler.post(() -> onComplete.onError(finalError));
        } else {
            final String result = str.toString();

            // Only the GET path logs the full response body.
            LogMonitor.L(context, "Request-Result", "Token: "+token + " " + result);

            handler.post(() -> onComplete.onDone(result));
        }//end else

    }

    //************************************************Interfaces************************************//

    @Override
    public void run() {

        // Without a connection, onError gets null and no alert is shown, so a null argument can
        // mean no network or an HTTP error.
        if (!Net.Is(context)) {
            handler.post(() -> onComplete.onError(null));
            return;
        }

        if (valuePairs != null) {//-->Use Post Request
            postRequest();
        } else {//-->Use Get Request
            getRequest();
        }


    }

    /**
     * Exactly one of the two methods is called per request, always through the handler.
     */
    public interface onComplete {
        void onDone(String result);

        void onError(Exception ex);
    }

}//classEnd
