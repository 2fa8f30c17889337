/*
 * Shared request codes for camera and gallery results, plus a store URL.
 */
package com.utils;

public final class AppConstants {
	public static int cameraRequestCode = 19;
	public static int galleryRequestCode = 69;
	public static String storeUrl = "http://link.example/app";
}
