/*
 * Shows one album's images in a grid. On view creation it takes the last path segment of the
 * "AlbumName" argument as the album name, stores it in the static albumname and in WS.albumName,
 * and builds the request URL from it. getDetails sends that URL through PostResponseAsync with
 * this fragment as listener. networkResponceSuccess parses the reply as a JSON array, and
 * refreshGridView turns up to 45 entries into thumbnail URLs. These go into the static mGridData,
 * which ImageViewPager reads, and into imageURLList, both of which feed the adapter.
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

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.adapter.GridViewAdapter1;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.listener.ImageListener;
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

public class ImageActivity1 extends Fragment implements ImageListener, NetworkResponceListner {
    private static final String TAG = ImageActivity1.class.getSimpleName();
    /**
     * Static so that ImageViewPager can page over the same items; it is replaced with an empty
     * list on every onCreateView.
     */
    public static ArrayList<GridItem> mGridData;
    public static ImageActivity1 objGallaryActivity;
    /**
     * Last segment of the "AlbumName" argument; it goes into the request URL and into each
     * thumbnail URL.
     */
    public static String albumname;
    String URL;
    private GridViewAdapter1 mGridAdapter;
    private GridView mGridView;
    Intent intent;
    String stdUniqueID,albumNameurl;
    /**
     * Whole JSON reply of the images request, set in networkResponceSuccess and read by
     * refreshGridView and the adapter.
     */
    JSONArray array;
    /**
     * Thumbnail URLs in grid order, rebuilt on each refreshGridView.
     */
    ArrayList<String> imageURLList;
    private View view;
    ProgressBar progressBar;
    /**
     * Cap on how many entries are shown: an album reply with 60 entries shows only the first 45.
     */
    private int imagesSlot=45;
    public ImageActivity1() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_gallary, null);
        stdUniqueID = WS.studentID;
        // getArguments() must carry "AlbumName"; without arguments this throws a
        // NullPointerException.
        albumNameurl = this.getArguments().getString("AlbumName");

        // Example: "Albums/Sports" splits to ["Albums","Sports"], giving "Sports"; a value with no
        // slash is used whole.
        String[] data = albumNameurl.split("/");
        albumname = data[data.length - 1];
        WS.albumName = albumname;
        URL = WS.LIVE_URL + WS.GET_ALBUM_IMAGES + "?AlbumName=" + albumname;
        mGridView = (GridView) view.findViewById(R.id.gridView);
        // Fresh list per view, so images from a previously opened album are not kept.
        mGridData = new ArrayList<>();
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        // Must run after URL is built, since getDetails reads it.
        getDetails();
        return view;
    }



    @Override
    public void getImage(ArrayList<GridItem> gridItemsList) {
        // Builds a new adapter from the fragment's fields mGridData, array and imageURLList rather
        // than from the passed list.
        mGridAdapter = new GridViewAdapter1(getActivity(), R.layout.album_image_sublayout, mGridData,array,imageURLList);
        mGridView.setAdapter(mGridAdapter);

    }

    /**
     * Builds full URLs as WS.FEED_URL plus each "ImageName" and appends them to mGridData; a JSON
     * error is only printed, and items added before it stay.
     */
    private void parseResult(String result) {
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject imageobject = array.getJSONObject(i);
                String image_url = WS.FEED_URL + imageobject.getString("ImageName");
                GridItem item = new GridItem();
                item.setImage(image_url);
                mGridData.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * GETs params[0] and returns 1 after a 200 reply is read and parsed, or 0 otherwise;
     * onPostExecute then either hands mGridData to the adapter or shows a toast.
     */
    public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... params) {
            Integer result = 0;
            try {

                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse httpResponse = httpclient.execute(new HttpGet(params[0]));
                int statusCode = httpResponse.getStatusLine().getStatusCode();

                // Any status other than 200 leaves the result at 0 without reading the body.
                if (statusCode == 200) {
                    String response = streamToString(httpResponse.getEntity().getContent());
                    parseResult(response);
                    result = 1;
                }

            } catch (Exception e) {
                // Any exception, including a parse or network error, also yields 0.
                Log.d(TAG, e.getLocalizedMessage());
            }

            return result;
        }

        /**
         * Joins the lines with no separators, which keeps JSON content intact.
         */
        String streamToString(InputStream stream) throws IOException {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
            String line;
            String result = "";
            while ((line = bufferedReader.readLine()) != null) {
                result += line;
            }

            if (null != stream) {
                stream.close();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {

            if (result == 1) {
                mGridAdapter.setGridData(ImageActivity1.mGridData);
            } else {
                Toast.makeText(getActivity(), "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void networkResponceSuccess(String result) {
        // Any reply text containing "OK" is treated as an image list; anything else shows the "No
        // images found" dialog.
        if (result.contains("OK")) {
            progressBar.setVisibility(View.VISIBLE);
            if (result != null) {
                try {
                    // If parsing fails, the grid keeps what it had, but the progress bar is still
                    // hidden below.
                    array = new JSONArray(result);
                    refreshGridView();
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
            progressBar.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
        } else {
            // Custom dialog layout whose OK button only dismisses it.
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());
            View alertDialogView = getActivity().getLayoutInflater().inflate(R.layout.alertdialog, null);
            alertDialogBuilder.setView(alertDialogView);
            final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
            TextView tetViewMessage = (TextView) alertDialogView.findViewById(R.id.tetViewMessage);
            Button okButton = (Button) alertDialogView.findViewById(R.id.okButton);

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

    private void refreshGridView() {
        try {
            this.imageURLList=new ArrayList<String>();
            boolean noImages = false;
            // Runs min(imagesSlot, array.length()) times, e.g. 10 for a 10-entry reply.
            for (int i = 0; i < ((imagesSlot < array.length()) ? imagesSlot : array.length()); i++) {
                JSONObject imageobject = array.getJSONObject(i);
                // Each entry must have "Status" and "ImageName"; a missing key throws a
                // JSONException, which ends the loop and keeps the items added so far.
                imageobject.getString("Status");
                // Grid shows the album's thumbnail versions
                String image_url = WS.FEED_URL +albumname +"/"+"ThumbnailImages" +"/"+ imageobject.getString("ImageName");
                // Example: album "Sports" and ImageName "a.jpg" give WS.FEED_URL +
                // "Sports/ThumbnailImages/a.jpg".
                GridItem item = new GridItem();
                item.setImage(image_url);
                mGridData.add(item);
                // Recreates the adapter for each entry, so after the loop it holds every item
                // added.
                getImage(mGridData);
                imageURLList.add(image_url);
            }
            if (!noImages)
                mGridAdapter.notifyDataSetChanged();
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    public void getDetails() {
        // Sends the album URL with empty data; the reply comes back to networkResponceSuccess or
        // networkResponceFailure on this fragment.
        Params_POJO params_pojo = new Params_POJO();
        params_pojo.setUrl(URL);
        String data = "";
        params_pojo.setData(data);
        PostResponseAsync albumImagesRequest = new PostResponseAsync(getActivity(), getActivity());
        albumImagesRequest.setResponseListener(this);
        albumImagesRequest.execute(params_pojo);

    }
    @Override
    public void networkResponceFailure(Exception e, String responce) {

    }
}
