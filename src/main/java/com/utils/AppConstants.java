package com.utils;

/**
 * Public mutable statics; an assignment anywhere changes the value for every reader.
 */
public final class AppConstants {
	public static int promptCount = 19;
	public static int requestCode = 69;
	public static String storeUrl = "http://link.example/app";
}
