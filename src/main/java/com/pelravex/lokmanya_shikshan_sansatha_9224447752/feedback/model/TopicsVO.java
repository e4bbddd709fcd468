package com.pelravex.lokmanya_shikshan_sansatha_9224447752.feedback.model;

/**
 * One feedback topic as listed by the topics service.
 */
public class TopicsVO {
    private String TopicName;

    /**
     * Lets a topic be built empty and then filled with setTopicName.
     */
    public TopicsVO() {
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }
}
