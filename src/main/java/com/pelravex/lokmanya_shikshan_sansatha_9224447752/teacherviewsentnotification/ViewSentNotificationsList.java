/*
 * Loads the notifications the current staff member has sent, selected by WS.StaffMobileNumber, and
 * shows them in a list. onCreateView posts the request, networkResponceSuccess parses the reply
 * into the shared array field, and refreshGridView turns its entries into ListItem rows for
 * ViewSentNotifListAdapterClass. Only the first entry's Status is checked: any value other than
 * "OK" shows a "No List found" dialog and stops the loop. Taps on rows are handled inside the
 * adapter, which opens ViewSentNotificationDetails.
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
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherviewsentnotification.adapter.ViewSentNotifListAdapterClass;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.teacherviewsentnotification.model.ListItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewSentNotificationsList extends Fragment implements NetworkResponceListner {
    /**
     * The smallest loop bound refreshGridView uses; when the reply has more entries, their count
     * is the bound instead.
     */
    private int listSlot = 5;
    View view;
    ListView view_sent_notif_list;
    TextView viewMoreDetails;
    /**
     * Set by networkResponceSuccess and read by refreshGridView, so it must be assigned before
     * refreshGridView runs.
     */
    JSONArray array;
    ProgressBar progressBar;
    ViewSentNotifListAdapterClass objViewSentNotifListAdapterClass;
    /**
     * Rebuilt on each refresh; the adapter wraps this same list.
     */
    ArrayList<ListItem> objArrayListItem;
    ListItem objListItem;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_sent_notification_list, null);
        initialization();
        Params_POJO paramsPOJO = new Params_POJO();
        paramsPOJO.setData("");
        // The staff number is appended as the only query parameter, "?StaffMobileNo=" followed by
        // WS.StaffMobileNumber.
        paramsPOJO.setUrl(WS.LIVE_URL + "/smsapp/ViewSentNotificationList_Staff" + "?" + "StaffMobileNo=" + WS.StaffMobileNumber);
        PostResponseAsync postResponseAsync = new PostResponseAsync(getActivity(), this);
        postResponseAsync.setResponseListener(this);
        // Asynchronous: the list is filled later, when a callback arrives.
        postResponseAsync.execute(paramsPOJO);
        return view;
    }

    private void initialization() {
        view_sent_notif_list = (ListView) view.findViewById(R.id.view_sent_notif_list);
        viewMoreDetails = (TextView) view.findViewById(R.id.viewMoreDetails);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
    }

    @Override
    public void networkResponceSuccess(String response) {
        // Skips a reply that arrives after the fragment has left its activity, because dialogs and
        // adapters need getActivity.
        if (!isAdded()) {
            return;
        }
        // The progress bar is shown only when the text contains "OK"; it is hidden again at the
        // end of this method in every case.
        if (response != null && response.contains("OK")) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // A null reply skips parsing, but the list and viewMoreDetails are still made visible
        // below.
        if (response != null) {
            try {
                // A reply that is not a JSON array throws here, so refreshGridView is skipped and
                // the previous adapter stays in place.
                array = new JSONArray(response);
                refreshGridView();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs whether parsing succeeded or failed.
        progressBar.setVisibility(View.GONE);
        view_sent_notif_list.setVisibility(View.VISIBLE);
        viewMoreDetails.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the entries of the array field into list rows, showing a dialog instead when the first
     * entry's status is not "OK".
     */
    private void refreshGridView() {
        try {
            objArrayListItem = new ArrayList<ListItem>();
            // set when the first entry reports no list, so the adapter is not refreshed
            boolean noList = false;
            // The bound is the larger of listSlot and array.length(); a reply with 8 entries gives
            // 8 passes.
            for (int i = 0; i < (listSlot > array.length() ? listSlot : array.length()); i++) {
                JSONObject jsonobject = array.getJSONObject(i);
                // Read for every entry, but compared only for the first one.
                String status = jsonobject.getString("Status");
                objListItem = new ListItem();
                objListItem.setMessageDetails(jsonobject.getString("Msg"));
                objListItem.setPhotoNamedetails(jsonobject.getString("PhotoName"));
                objListItem.setDate(jsonobject.getString("dtime"));
                objListItem.setMsgId(jsonobject.getString("msgid"));
                objArrayListItem.add(objListItem);
                // A new adapter is built and set on every pass, so the list ends up bound to one
                // that covers all rows read so far.
                objViewSentNotifListAdapterClass = new ViewSentNotifListAdapterClass(getActivity(), objArrayListItem);
                view_sent_notif_list.setAdapter(objViewSentNotifListAdapterClass);
                // The first entry is already in the list and in the adapter before its status is
                // checked.
                if (i == 0) {
                    if (!status.equals("OK")) {
                        // Create a alert dialog
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                        // Get the layout inflater
                        LayoutInflater inflater1 = getActivity().getLayoutInflater();

                        View view = inflater1.inflate(R.layout.alertdialog, null);
                        // Inflate and set the layout for the dialog
                        // Pass null as the parent view because its going in the dialog layout
                        alertDialogBuilder.setView(view);
                        final AlertDialog alertDialog = alertDialogBuilder.create();

                        TextView tetViewMessage = (TextView) view.findViewById(R.id.tetViewMessage);
                        Button okButton = (Button) view.findViewById(R.id.okButton);

                        tetViewMessage.setText("No List found");

                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        noList = true;
                        // Leaves the loop after the dialog, and noList stops the notify below.
                        break;
                    }
                }
            }
            if (!noList) {
                // Notifies the adapter built on the last pass.
                objViewSentNotifListAdapterClass.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void networkResponceFailure(Exception exception, String response) {
        if (!isAdded()) {
            return;
        }
        // Hides the progress bar even though no data arrived.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
