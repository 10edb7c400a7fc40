/*
 * Stand-in for the ad network SDK's settings, which can't be had: where PromoView fetches its
 * button image. resourceBase comes from the system property appflood.resourceBase and points at
 * this machine by default.
 */
package com.appflood.config;

public final class Config {
	public static String resourceBase = System.getProperty("appflood.resourceBase", "http://localhost:8080/");
	public static String downloadImage = "download.png";
}
