package com.pelravex.lokmanya_shikshan_sansatha_9224447752.connection;

/**
 * One request for PostResponseAsync: the URL, with its query string, and the body to post.
 */
public class Params_POJO {

    String url;
    /**
     * Sent as the POST body only when it is non-null and non-empty; otherwise the request carries
     * no entity.
     */
    String data;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
