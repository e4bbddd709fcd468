/*
 * Holds a class name and a division name as plain fields with getters and setters. getDivName
 * returns the stored field and does not read its argument.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO;

public class ClassPojo {
	String className;
	String divName;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getDivName(String divName) {
		return this.divName;
	}

	public void setDivName(String divName) {
		this.divName = divName;

	}

}
