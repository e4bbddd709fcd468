/*
 * Holds a logged-in user's number, password, roles and app id, together with the lists of students
 * and classes that belong to that user. Both lists start empty, so their getters return a non-null
 * list unless a setter has been given null. Callers receive the live lists, so changes made
 * through the getters show up on this object.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO;

import java.util.ArrayList;

public class UserPojo {
	String Number;
	String Password;
	String Role;
	/**
	 * Created empty on construction; clarStudentPojos empties this same instance, while
	 * setStudentPojos swaps in another one.
	 */
	ArrayList<StudentPojo> studentPojos = new ArrayList<StudentPojo>();
	ArrayList<ClassPojo> arrayListClass = new ArrayList<ClassPojo>();
	String CurrentRole;
	String AppId;

	public String getNumber() {
		return Number;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	/**
	 * Returns the live list rather than a copy, so a caller that keeps this reference sees later
	 * clears.
	 */
	public ArrayList<StudentPojo> getStudentPojos() {
		return studentPojos;
	}

	/**
	 * Clears in place, so every holder of the list from getStudentPojos also sees it empty.
	 */
	public void clarStudentPojos() {
		studentPojos.clear();
	}
	
	/**
	 * Replaces the reference. Lists fetched earlier are no longer tied to this user and will not
	 * be cleared by clarStudentPojos.
	 */
	public void setStudentPojos(ArrayList<StudentPojo> studentPojos) {
		this.studentPojos = studentPojos;
	}

	public ArrayList<ClassPojo> getArrayListClass() {
		return arrayListClass;
	}

	public void setArrayListClass(ArrayList<ClassPojo> arrayListClass) {
		this.arrayListClass = arrayListClass;
	}

	public String getRole() {
		return Role;
	}

	public void setRole(String role) {
		Role = role;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getCurrentRole() {
		return CurrentRole;
	}

	public void setCurrentRole(String currentRole) {
		CurrentRole = currentRole;
	}

}
