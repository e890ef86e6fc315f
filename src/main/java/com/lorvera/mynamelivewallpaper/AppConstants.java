/*
 * Holds static values shared by the screens: a typeface slot, the font asset name it is loaded
 * from, and the store links and share text used by the share and rate actions.
 */
package com.lorvera.mynamelivewallpaper;

import android.graphics.Typeface;

public class AppConstants {
	
	/**
	 * Null until Set_Wallpaper_Activity.onCreate loads it from fontFileName.
	 */
	public static Typeface appTypeface; 
	public static String fontFileName="Roboto-Italic.ttf";
    
    public static String developerUrl ="https://play.google.com/store/apps/developer?id=Sample+Publisher"; 
    public static String appStoreUrl = "https://play.google.com/store/apps/details?id=com.lorvera.mynamelivewallpaper";
    public static String shareText = "Hey! Check Out My Name Live Wallpaper;My Love Name Live Wallpaper is a romantic android app..";
	
	
}
