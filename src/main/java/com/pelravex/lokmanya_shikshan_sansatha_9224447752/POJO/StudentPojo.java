/*
 * Plain holder for one student's id, unique code, name, class and division; each getter returns
 * its field and each setter overwrites it, with no checks or conversion.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO;

/**
 * One child of a signed-in parent, as the login answer lists it.
 */
public class StudentPojo {
	/**
	 * StdId is an int, so it reads 0 until set; the four String fields read null until set.
	 */
	int StdId;
	String StdUnique;
	String StdName;
	String StdClass;
	String StdDiv;

	public int getStdId() {
		return StdId;
	}

	public void setStdId(int stdId) {
		StdId = stdId;
	}

	public String getStdUnique() {
		return StdUnique;
	}

	public void setStdUnique(String stdUnique) {
		StdUnique = stdUnique;
	}

	public String getStdName() {
		return StdName;
	}

	public void setStdName(String stdName) {
		StdName = stdName;
	}

	public String getStdClass() {
		return StdClass;
	}

	public void setStdClass(String stdClass) {
		StdClass = stdClass;
	}

	public String getStdDiv() {
		return StdDiv;
	}

	public void setStdDiv(String stdDiv) {
		StdDiv = stdDiv;
	}
}
