/*
 * Shows one sent notification: its text and a list of its recipients, each with sent or seen
 * state. onCreateView reads the message text and id from the arguments and posts a request for
 * that id. The request calls back into networkResponceSuccess or networkResponceFailure on this
 * fragment. A reply containing "OK" is parsed into ViewSentNotifDetailsModelClass rows for
 * ViewSentNotifDetailsAdapterClass; any other reply shows a "No Data Found" dialog.
 * ViewSentNotifListAdapterClass supplies the "Msg" and "MsgID" arguments before it commits this
 * fragment.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherviewsentnotification;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherviewsentnotification.adapter.ViewSentNotifDetailsAdapterClass;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherviewsentnotification.model.ViewSentNotifDetailsModelClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewSentNotificationDetails extends Fragment implements NetworkResponceListner {

    /**
     * Root view inflated in onCreateView; initialization and the callbacks look up child views in
     * it.
     */
    View view;
    ListView viewSentNotifDetails;
    /**
     * Rows built from the latest successful reply; the adapter gets this list, not a copy made
     * here.
     */
    ArrayList<ViewSentNotifDetailsModelClass> objArrayListItem;
    /**
     * Holds each row while its fields are filled, then is added to objArrayListItem.
     */
    ViewSentNotifDetailsModelClass objListItem;
    ProgressBar progressBar;
    /**
     * Both values come from the arguments and are set before the request is sent.
     */
    String msgID;
    String msg;
    TextView notifMsg;
    View divider;
    TextView stdName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_sent_notif_details, null);
        // Must run after inflation, because it searches the newly inflated view.
        initialization();
        msg = getArguments().getString("Msg");
        msgID = getArguments().getString("MsgID");

        Params_POJO paramsPOJO = new Params_POJO();
        paramsPOJO.setData("");
        // The id travels only in the query string; for msgID "42" the URL ends in
        // "/smsapp/ViewSentNotificationDetail_Staff?msgid=42".
        paramsPOJO.setUrl(WS.LIVE_URL + "/smsapp/ViewSentNotificationDetail_Staff" + "?" + "msgid=" + msgID);
        PostResponseAsync postResponseAsync = new PostResponseAsync(getActivity(), this);
        postResponseAsync.setResponseListener(this);
        // The request runs asynchronously, so the view is returned before any data arrives and is
        // filled later by a callback.
        postResponseAsync.execute(paramsPOJO);
        return view;
    }

    private void initialization() {
        viewSentNotifDetails = (ListView) view.findViewById(R.id.viewsentnotifdetails);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        divider = view.findViewById(R.id.view1);
        notifMsg = (TextView) view.findViewById(R.id.msgdetails);
    }

    @Override
    public void networkResponceSuccess(String response) {
        // The reply can arrive after the fragment has left its activity; getActivity would then be
        // null, so nothing is touched.
        if (!isAdded()) {
            return;
        }
        // This is a plain substring test on the raw text, so any reply containing "OK" anywhere is
        // parsed as a JSON array.
        if (response.contains("OK")) {
            progressBar.setVisibility(View.VISIBLE);
            try {
                // A fresh list for each reply, so rows from an earlier reply are not kept.
                objArrayListItem = new ArrayList<ViewSentNotifDetailsModelClass>();
                JSONArray jsonarray = new JSONArray(response);
                // getString throws JSONException when a key is missing; if the third object lacks
                // "seen", the first two rows stay in the list and the catch below lets the code go
                // on.
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    objListItem = new ViewSentNotifDetailsModelClass();
                    objListItem.setMsgId(jsonobject.getString("msgid"));
                    objListItem.setStdID(jsonobject.getString("stdUnique"));
                    objListItem.setMsg(jsonobject.getString("msg"));
                    objListItem.setStdName(jsonobject.getString("stdName"));
                    objListItem.setParentMob(jsonobject.getString("parentMob"));
                    objListItem.setRollNo(jsonobject.getString("RollNo"));
                    objListItem.setNotificationSent(jsonobject.getString("NotificationSent"));
                    objListItem.setSeen(jsonobject.getString("seen"));
                    objListItem.setSeenOnDate(jsonobject.getString("SeenOnDate"));
                    objListItem.setSeenOnTime(jsonobject.getString("SeenOnTime"));
                    objArrayListItem.add(objListItem);
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
            // The header text comes from the arguments, not from the reply.
            notifMsg.setText(msg);
            ViewSentNotifDetailsAdapterClass detailsAdapter = new ViewSentNotifDetailsAdapterClass(getActivity(), objArrayListItem);
            viewSentNotifDetails.setAdapter(detailsAdapter);
            // The progress bar is shown and then hidden in the same pass, and the content views
            // become visible after the adapter is set.
            progressBar.setVisibility(View.GONE);
            notifMsg.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            viewSentNotifDetails.setVisibility(View.VISIBLE);
        } else {
            // Create a alert dialog
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

            // Get the layout inflater
            LayoutInflater inflater1 = getActivity().getLayoutInflater();

            // This local view shadows the field, so the fragment's root view is left alone.
            View view = inflater1.inflate(R.layout.alertdialog, null);
            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            alertDialogBuilder.setView(view);
            // Declared final so the OK button's listener can dismiss it.
            final AlertDialog alertDialog = alertDialogBuilder.create();

            TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
            Button okButton = (Button) view.findViewById(R.id.okButton);

            tetViewMessage.setText("No Data Found");

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    @Override
    public void networkResponceFailure(Exception exception, String response) {
        // The same detach guard as the success path, because the toast needs a live activity.
        if (!isAdded()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
    }

}
