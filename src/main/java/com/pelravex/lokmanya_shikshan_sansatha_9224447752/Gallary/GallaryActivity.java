/*
 * Shows album cover images in a grid. onCreateView posts an empty request to WS.LIVE_URL +
 * WS.GET_ALBUM through PostResponseAsync, which calls back networkResponceSuccess. That parses the
 * reply as a JSON array, and refreshGridView turns up to imagesSlot entries into GridItems in
 * mGridData, each pointing at WS.FEED_URL plus the album name. A reply without "OK", or an empty
 * array, brings up a "No images found" dialog. AsyncHttpTask fetches a URL with GET, fills
 * mGridData through parseResult and hands the list to the adapter.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.adapter.GridViewAdapter;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.listener.AlbumListener;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.model.GridItem;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GallaryActivity extends Fragment implements AlbumListener,NetworkResponceListner {

    private static final String TAG = GallaryActivity.class.getSimpleName();
    private View view;
    private GridView mGridView;
    private GridViewAdapter mGridAdapter;
    private ArrayList<GridItem> mGridData;
    /**
     * The most albums added to the grid from one response.
     */
    private int imagesSlot = 45;
    ProgressBar progressBar;
    String stdUniqueID;
    Intent intent;
    String URL;
    JSONArray array;
    TextView textView;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view  =  inflater.inflate(R.layout.activity_gallary, null);
        mGridView = (GridView) view.findViewById(R.id.gridView);
        textView=(TextView)view.findViewById(R.id.text);
        mGridData = new ArrayList<>();
        progressBar=(ProgressBar)view.findViewById(R.id.progress);
        WS.studentID=stdUniqueID;
        Params_POJO params_pojo = new Params_POJO();
        params_pojo.setUrl(WS.LIVE_URL+WS.GET_ALBUM);
        String data = "";
        params_pojo.setData(data);
        // This fragment is the listener, so the reply arrives in networkResponceSuccess or
        // networkResponceFailure.
        PostResponseAsync albumsRequest = new PostResponseAsync(getActivity(), getActivity());
        albumsRequest.setResponseListener(this);
        albumsRequest.execute(params_pojo);
        return view;

    }
    /**
     * Binds a new GridViewAdapter over mGridData. refreshGridView calls it after each added item,
     * so mGridAdapter exists before notifyDataSetChanged runs.
     */
    @Override
    public void getAlbum(ArrayList<GridItem> topicsAl) {
        mGridAdapter = new GridViewAdapter(getActivity(), R.layout.grid_item_layout, mGridData);
        mGridView.setAdapter(mGridAdapter);
    }

    /**
     * Expects a JSON array of objects with an "AlbumNamejpg" key and appends one GridItem per
     * object. A bad element stops the loop, but items added before it remain.
     */
    private void parseResult(String result) {
        try {
            JSONArray response = new JSONArray(result);
            for(int i = 0; i < response.length(); i++) {
                JSONObject imageobject=response.getJSONObject(i);
                String image_url=WS.FEED_URL+imageobject.getString("AlbumNamejpg");
                GridItem item = new GridItem();
                item.setAlbum(image_url);
                mGridData.add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts empty data to URL; the reply goes to the same networkResponceSuccess as the album
     * list.
     */
    public void getDetails(){
        Params_POJO params_pojo = new Params_POJO();
        params_pojo.setUrl(URL);
        String data = "";
        params_pojo.setData(data);
        PostResponseAsync detailsRequest = new PostResponseAsync(getActivity(), getActivity());
        detailsRequest.setResponseListener(this);
        detailsRequest.execute(params_pojo);
    }

    @Override
    public void networkResponceSuccess(String response) {
        // A reply counts as success only if its text contains "OK" somewhere, and it must then
        // parse as a JSON array.
        if(response.contains("OK")) {
            progressBar.setVisibility(View.GONE);
            if (response != null) {
                try {
                    array = new JSONArray(response);
                    refreshGridView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            progressBar.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        }else{
             AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                 final View alertView = getActivity().getLayoutInflater().inflate(R.layout.alertdialog, null);
                                 alertDialogBuilder.setView(alertView);
                                 final AlertDialog alertDialog = alertDialogBuilder.create();
                                 TextView tetViewMessage = (TextView) alertView.findViewById(R.id.tetViewMessage);
                                 Button okButton=(Button)alertView.findViewById(R.id.okButton);
                                 tetViewMessage.setText("No images found");
                                 okButton.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         alertDialog.dismiss();

                                     }
                                 });
                                 alertDialog.show();
            progressBar.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Nothing is done on failure, so the progress bar stays visible.
     */
    @Override
    public void networkResponceFailure(Exception e, String response) {
    }

    private void refreshGridView() {
        try {
            int i = 0;
            boolean loop = false;
            if (array.length()>0) {
                // Show at most imagesSlot albums
                while (i < (imagesSlot<array.length() ? imagesSlot : array.length())) {
                    JSONObject imageobject = array.getJSONObject(i);
                    // Every entry needs a "Status" key, or getString throws and the loop ends with
                    // the items added so far.
                    String status = imageobject.getString("Status");
                    String Album_url = WS.FEED_URL + imageobject.getString("AlbumName");
                    // For example, AlbumName "x" gives image FEED_URL + "x.jpg" and album name
                    // FEED_URL + "x".
                    String image_url = Album_url+".jpg";
                    GridItem item = new GridItem();
                    item.setAlbum(image_url);
                    item.setAlbumName(Album_url);
                    mGridData.add(item);

                    getAlbum(mGridData);
                    i++;

                }
                if (!loop) {
                    // mGridAdapter was set by getAlbum in the loop, which runs at least once
                    // because the array is not empty.
                    mGridAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty array gets the same "No images found" dialog as a reply without "OK".
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                final View alertView = layoutInflater.inflate(R.layout.alertdialog, null);
                alertDialogBuilder.setView(alertView);
                final AlertDialog alertDialog = alertDialogBuilder.create();
                TextView tetViewMessage = (TextView) alertView.findViewById(R.id.tetViewMessage);
                Button okButton=(Button)alertView.findViewById(R.id.okButton);
                tetViewMessage.setText("No images found");
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();

                    }
                });
                alertDialog.show();

            }
        }catch(JSONException e){
            e.printStackTrace();

        }
    }

    /**
     * GETs params[0]. On status 200 it reads the body and parses it into mGridData on the
     * background thread. It returns 1 on success and 0 otherwise.
     */
    public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {


        @Override
        protected Integer doInBackground(String... params) {
            Integer result = 0;
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse httpResponse = httpclient.execute(new HttpGet(params[0]));
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    String response = streamToString(httpResponse.getEntity().getContent());
                    parseResult(response);
                    result = 1;
                } else {
                    result = 0;
                }
            } catch (Exception e) {
                // Any exception leaves result at 0, so onPostExecute shows the failure toast.
                Log.d(TAG, e.getLocalizedMessage());
            }

            return result;
        }

        /**
         * Joins lines with no separator; for example, "a\nb" becomes "ab".
         */
        String streamToString(InputStream stream) throws IOException {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
            String line;
            String result = "";
            while ((line = bufferedReader.readLine()) != null) {
                result += line;
            }

            if (stream != null) {
                stream.close();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (result == 1) {
                // mGridAdapter must already exist when this runs.
                mGridAdapter.setGridData(mGridData);
            } else {
                Toast.makeText(getActivity(), "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
