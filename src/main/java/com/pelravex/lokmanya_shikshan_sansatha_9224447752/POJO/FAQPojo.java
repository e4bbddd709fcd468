package com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO;

/**
 * One row of the FAQ answer.
 */
public class FAQPojo {
	/**
	 * No setters: both fields stay null unless something outside this class fills them.
	 */
	String Question;
	String Answer;

	public String getQuestion() {
		return Question;
	}

	public String getAnswer() {
		return Answer;
	}
}
