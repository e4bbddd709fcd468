/*
 * Shows a feedback form with a topic spinner, a star rating bar and a message box, and sends what
 * the user entered to the server. When its view is created, it starts a LoadTopicsTask. That
 * task's callback fills the spinner and installs a listener that keeps the chosen topic name in
 * feedbackTopic. Pressing submit builds a query string from the encoded message, the first
 * character of the rating, that topic and today's date. The full URL goes to PostResponseAsync,
 * and the response text decides which toast appears.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.feedback;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.R;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.feedback.model.FeedBackTopicsListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.feedback.model.TopicsVO;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FeedBackFragnment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, FeedBackTopicsListner, NetworkResponceListner {

    //Instance variables
    private Spinner topicsSpinner;
    private EditText feedbackMessage;
    private Button submitFeedBack;
    private View view;
    private String feedbackTopic;
    private SimpleRatingBar ratingBar;


    public FeedBackFragnment() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        //Inflating view to load xml layout
        view = inflater.inflate(R.layout.feedback_fragment, null);
        //Calling initialization method to declare instances of all layout elements
        initialization();
        //create asyntask for getting topics list
        LoadTopicsTask loadTopicsTask = new LoadTopicsTask(getActivity(), this);
        // The listener must be set before getDetails starts the request, because the task hands
        // its parsed topics to whatever listener it holds when the reply arrives.
        loadTopicsTask.setDetailsListener(FeedBackFragnment.this);
        loadTopicsTask.getDetails();
        return view;
    }


    private void initialization() {

        //Initializing all instances of xml layout
        topicsSpinner = (Spinner) view.findViewById(R.id.feedback_topics_spinner);
        feedbackMessage = (EditText) view.findViewById(R.id.feedback_message_edit_text);
        submitFeedBack = (Button) view.findViewById(R.id.feedback_submit_button);
        ratingBar = (SimpleRatingBar) view.findViewById(R.id.ratingBar);
        generateEvents();
    }

    //Generating events
    private void generateEvents() {

        submitFeedBack.setOnClickListener(this);
        // This listener only runs until getTopicsCategory replaces it with one that records the
        // selected topic.
        topicsSpinner.setOnItemSelectedListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_submit_button:

                    // The month is not zero-padded while the day is, so a single-digit month and
                    // day come out as year-M-0d.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");
                    String currentDateandTime = sdf.format(new Date());

                    String rating = Float.toString(ratingBar.getRating());
                    // Only the first character of the float text is sent, so a rating of 3.5
                    // ("3.5") is sent as '3' and 0.0 as '0'.
                    char rate = rating.charAt(0);

                    // Encode the user's message so characters like '&' or '#' don't break the query
                    String message;
                    try {
                        // URLEncoder turns spaces into '+', so those are swapped for %20. A typed
                        // '+' is already %2B and is unaffected, so "a b&c" becomes "a%20b%26c".
                        message = URLEncoder.encode(feedbackMessage.getText().toString(), "UTF-8")
                                .replace("+", "%20");
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is a charset every Java platform must support, so this raw-text
                        // fallback is only a formality for the checked exception.
                        message = feedbackMessage.getText().toString();
                    }

                    String URL = WS.LIVE_URL + WS.SUBMIT_FEEDBACK;
                    // feedbackTopic stays null until the spinner reports a selection, and in that
                    // case the text "null" is appended.
                    String data = "?Feedback=" + message
                            + "&starRating=" + rate + "&FeedbackTopic=" + feedbackTopic + "&FeedbackDate="
                            + currentDateandTime;

                    // This catches spaces in the topic name, which was not encoded; the message
                    // already has none.
                    data = data.replace(" ", "%20");
                    Params_POJO paramsPOJO = new Params_POJO();
                    // All parameters travel in the URL, so the request body is empty.
                    paramsPOJO.setData("");
                    paramsPOJO.setUrl(URL + data);


                    PostResponseAsync postResponseAsync = new PostResponseAsync(getActivity(), this);
                    // The server reply comes back to this fragment through networkResponceSuccess
                    // below.
                    postResponseAsync.setResponseListener(this);
                    postResponseAsync.execute(paramsPOJO);
                break;
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void getTopicsCategory(final ArrayList<TopicsVO> topicsAl) {

        FeedbackTopicsAdapter feedbackTopicsAdapter = new FeedbackTopicsAdapter(getActivity(),
                R.layout.feedback_topic_row_layout, topicsAl);
        topicsSpinner.setAdapter(feedbackTopicsAdapter);

        // The anonymous listener captures topicsAl, so a position maps straight to the same list
        // the adapter shows.
        topicsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                feedbackTopic = topicsAl.get(position).getTopicName();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // With no selection, the first topic is used; an empty list would make get(0)
                // throw IndexOutOfBoundsException.
                feedbackTopic = topicsAl.get(0).getTopicName();
            }
        });
    }

    @Override
    public void networkResponceSuccess(String resoponce) {

        // Any reply containing "NOK" anywhere counts as an error, and every other reply, including
        // empty text, is reported as success.
        if (resoponce.contains("NOK")) {
            Toast.makeText(getActivity(),"ERROR",Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(getActivity(),"Feedback submitted succesfully",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A failed request shows nothing to the user.
     */
    @Override
    public void networkResponceFailure(Exception e, String urlPath) {

    }
}
