/*
 * Callback contract whose implementer receives a list of TopicsVO objects in one call.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.feedback.model;

import java.util.ArrayList;

public interface FeedBackTopicsListner {
    void getTopicsCategory(ArrayList<TopicsVO> arrayList);
}
