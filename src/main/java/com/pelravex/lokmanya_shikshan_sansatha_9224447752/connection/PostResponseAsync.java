/*
 * Runs one HTTP POST per task: doInBackground builds a new client, attaches the data as a UTF-8
 * string body only when it is non-empty, executes, and reads the whole answer as UTF-8 text.
 * onPostExecute then calls the listener, which is read only there, so setResponseListener must be
 * called before the task finishes; with no listener set the result is dropped. As with any
 * AsyncTask, an instance can be executed only once.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection;

import android.content.Context;
import android.os.AsyncTask;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.ConstatCode.CommonCode;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.util.EntityUtils;

/**
 * Posts a request's data to its URL off the UI thread, then hands the answer's body to the
 * listener on the UI thread, or the failure; exactly one of the two per request.
 */
public class PostResponseAsync extends AsyncTask<Params_POJO, Void, String> {

    Context context;
    Object caller;
    NetworkResponceListner responseListener;
    Exception exception;
    String urlPath;

    public PostResponseAsync(Context context, Object caller) {
        this.context = context;
        this.caller = caller;
    }

    public void setResponseListener(NetworkResponceListner responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    protected String doInBackground(Params_POJO... params) {
        // Only the first Params_POJO is read; urlPath is kept in a field so a failure can report
        // which URL failed.
        urlPath = params[0].getUrl();
        try {
            CommonCode.logWritter("Service: " + urlPath);
            HttpClient client = HttpClientBuilder.create().build();
            HttpPost post = new HttpPost(urlPath);
            String data = params[0].getData();
            if (data != null && data.length() > 0) {
                post.setEntity(new StringEntity(data, "UTF-8"));
            }
            HttpResponse response = client.execute(post);
            // An answer with no entity becomes "", which still counts as success, since only null
            // marks failure.
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
            CommonCode.logWritter("Response: " + body);
            return body;
        } catch (Exception e) {
            // Kept for onPostExecute, which takes the null return as failure and hands this
            // exception on.
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String body) {
        if (responseListener == null) {
            return;
        }
        if (body != null) {
            responseListener.networkResponceSuccess(body);
        } else {
            responseListener.networkResponceFailure(exception, urlPath);
        }
    }
}
