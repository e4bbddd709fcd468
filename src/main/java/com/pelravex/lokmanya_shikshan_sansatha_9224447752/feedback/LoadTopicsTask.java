/*
 * Fetches the list of feedback topics from the server and passes them to a FeedBackTopicsListner.
 * getDetails posts an empty body to the topics URL through PostResponseAsync, with this object
 * receiving the reply. networkResponceSuccess parses the reply as a JSON array of TopicsVO objects
 * and forwards the list. setDetailsListener has to be called before the reply arrives, because
 * that is the listener the result goes to.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.feedback;

import android.content.Context;

import com.pelravex.lokmanya_shikshan_sansatha_9224447752.WS;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.NetworkResponceListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.Params_POJO;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection.PostResponseAsync;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.feedback.model.FeedBackTopicsListner;
import com.pelravex.lokmanya_shikshan_sansatha_9224447752.feedback.model.TopicsVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadTopicsTask implements NetworkResponceListner {
    //Instance variabls
    private Context context;
    private Object instanceOfClass;
    private FeedBackTopicsListner feedBackTopicsListner;

    public LoadTopicsTask(Context context, Object instanceOfClass) {

        //Initializing instance of calling activity
        this.context = context;
        //Keeping instance of calling class
        this.instanceOfClass =instanceOfClass;
    }

    public void getDetails() {
        //Creating instance of serviceable input pojo class
        Params_POJO pojo = new Params_POJO();

        String url= WS.LIVE_URL+WS.GET_FEEDBACK_TOPICS;
        pojo.setUrl(url);
        String data="";
        pojo.setData(data);
        PostResponseAsync getSpinnersData = new PostResponseAsync(context, this);
        getSpinnersData.setResponseListener(this);
        getSpinnersData.execute(pojo);
    }

    @Override
    public void networkResponceSuccess(String response) {
        ArrayList<TopicsVO> topicListAl = new ArrayList<>();

        // When the reply is null, the listener is never called, and the spinner stays unfilled.
        if (response != null) {
            try {

                JSONArray jsonarray = new JSONArray(response);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    TopicsVO topicsVO = new TopicsVO();
                    // Each array element must carry a FeedbackTopics string; for example,
                    // [{"FeedbackTopics":"Transport"}] yields one TopicsVO named Transport.
                    topicsVO.setTopicName(jsonobject.getString("FeedbackTopics"));
                    topicListAl.add(topicsVO);
                }
            } catch (JSONException e) {
                // On a parse error the loop stops, but topics read before the bad element are
                // still delivered, possibly as an empty list.
                e.printStackTrace();
            }

            // Topics reach the listener in the same order as in the JSON array, which becomes the
            // spinner's order.
            feedBackTopicsListner.getTopicsCategory(topicListAl);
        }
    }

    public void setDetailsListener(FeedBackTopicsListner feedBackTopicsListner) {
        this.feedBackTopicsListner = feedBackTopicsListner;
    }

    @Override
    public void networkResponceFailure(Exception e, String urlPath) {

    }
}
