/*
 * Callback pair through which a network request reports its response text, or the exception and
 * the URL that failed.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection;

public interface NetworkResponceListner {
    void networkResponceSuccess(String resoponce);
    void networkResponceFailure(Exception e, String urlPath);


}
