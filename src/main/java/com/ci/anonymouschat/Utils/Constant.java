package com.ci.anonymouschat.Utils;

public class Constant {
	// The backend's base URL: a setting that points at this machine
	public static String BasicUrl = "http://localhost:8080/";
	public static final int NEW_USER = 51;
	public static final int UPDATE_USER = 52;
	public static final int UPDATE_SESSION = 53;
	public static String device_id = "";
}
