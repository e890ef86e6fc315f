/*
 * Main screen that leads to the rest of the app: setting the live wallpaper, choosing a
 * background, opening settings, sharing, rating and browsing the publisher's apps. onCreate
 * requests storage permissions on Android 6.0 and later, styles the toolbar with the shared font,
 * and starts loading an interstitial and a banner ad. When the wallpaper button is tapped and the
 * interstitial is ready, it is shown and the chooser is left to its close callback; otherwise the
 * chooser opens at once. The menu and the buttons build their share and store intents from
 * AppConstants.
 */
package com.lorvera.mynamelivewallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Set_Wallpaper_Activity extends AppCompatActivity {
    
	/**
	 * Replaced with a new Intent on each showWallpaperChooser call before it is started.
	 */
	Intent wallpaperIntent;
	private InterstitialAd interstitialAd;
	/**
	 * Package-visible so WallpaperAdVisibilityListener can make it visible once the banner loads.
	 */
	AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The permission result is not handled in onCreate, so the layout loads whether or not the
		// user grants it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] perms = { Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE };
			requestPermissions(perms, 101);
		} 
		setContentView(R.layout.activity_set_wallpaper);
		// AppConstants.appTypeface stays null until this line runs.
		AppConstants.appTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(),AppConstants.fontFileName); 
		Toolbar toolbar = findViewById(R.id.toolbar);
     	toolbar.setTitle(R.string.app_name);  
     	TextView title = toolbar.findViewById(R.id.toolbar_title);
     	Typeface myfont=Typeface.createFromAsset(getAssets(),AppConstants.fontFileName);
     	title.setTypeface(myfont);
     	
     	setSupportActionBar(toolbar);
		// Clears the default title so that only the custom TextView inside the toolbar shows the
		// name.
		getSupportActionBar().setTitle(null);
		ActionBar ab =getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
		ab.setElevation(25.0F);
		
		// WallpaperAdListener calls showWallpaperChooser from its onAdClosed() callback, so the
		// chooser can also open from the interstitial's listener.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
		interstitialAd.setAdListener(new WallpaperAdListener(this));
		// Loading starts here so that an ad may be ready by the time the wallpaper button is
		// tapped.
		loadInterstitialAd();
		
		mAdView = findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build(); 
 		mAdView.loadAd(adRequest);
 		mAdView.setAdListener(new WallpaperAdVisibilityListener(this));
		
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
        // The up arrow is hidden in onCreate, but a home item is still handled by going back.
        if (item.getItemId() == android.R.id.home) {
            try {
				onBackPressed();
			} catch (Exception e) {
				 
				e.printStackTrace();
			}
            return true;
        }
        else if (item.getItemId() == R.id.share_app) {
            
        	
        	// The store link follows the share text directly, with no separator.
        	String shareBody = AppConstants.shareText+AppConstants.appStoreUrl;       	
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
			startActivity(sharingIntent);
        }
        else if (item.getItemId() == R.id.moreapp) {
        	Intent myIntent;

        	
        	// If no app can handle the view intent, a toast is shown and the exception does not
        	// escape.
        	try {
        		Uri uriUrl = Uri.parse(AppConstants.developerUrl);
				myIntent= new Intent(Intent.ACTION_VIEW, uriUrl);
        		startActivity(myIntent); 
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
			} 
		}
        
       
       else if (item.getItemId() == R.id.rate_us) { 
    	   
    	   Intent myIntent;
		  	try {
				
    		  	Uri uriIntent = Uri.parse(AppConstants.appStoreUrl);
    		   
               myIntent= new Intent(Intent.ACTION_VIEW, uriIntent);
               startActivity(myIntent); 
	         
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
			} 
       }
		// The share, more-apps and rate branches reach this line and return the superclass result;
		// only home returns true directly.
		return super.onOptionsItemSelected(item);
	}


	@Override
	protected void onResume() {
		super.onResume();
		
	}

	 @Override
	    public void onBackPressed() { 
	        super.onBackPressed();
	    }
	 
	 
	 /**
	  * Skips the request whenever isLoading() or isLoaded() reports true.
	  */
	 private void loadInterstitialAd() {
		 if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		 }
	 }

	final void showWallpaperChooser() {
		        try {           
		            wallpaperIntent = new Intent();
		            try {
					// Newer systems can open this wallpaper's preview directly; older ones only show the chooser.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
						// Example: SDK_INT 16 or above is greater than ICE_CREAM_SANDWICH_MR1
						// (15), so this branch is taken.
						wallpaperIntent.setAction(
								WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

						wallpaperIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
								new ComponentName(this, My_Name_Wallpaper_Service.class));

					} else {
						wallpaperIntent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					}
		            } catch (OutOfMemoryError outOfMemoryError) {
		            	outOfMemoryError.printStackTrace();
		            } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
		            	arrayIndexOutOfBoundsException.printStackTrace();
		            } catch (ActivityNotFoundException activityNotFoundException) {
		            	activityNotFoundException.printStackTrace();
		            } catch (Resources.NotFoundException notFoundException) {
		            	notFoundException.printStackTrace();
		            } catch (NullPointerException nullPointerException) {
		            	nullPointerException.printStackTrace();
		            } catch (StackOverflowError stackOverflowError) {
		            	stackOverflowError.printStackTrace();
		            }
		        	// Sits outside the inner try, so it runs even if setting up the intent ended
		        	// in a caught error; the outer catch stops a failed start from reaching the
		        	// caller.
		        	startActivityForResult(wallpaperIntent, 0);
		         
		        } catch (Exception ex) {
		               ex.printStackTrace(); 
		        }
		    }

	 /**
	  * When isLoaded() is true this calls show() and does not open the chooser here. Otherwise the
	  * chooser opens at once.
	  */
	 private void showInterstitialThenChooser() {
		 // The null check guards against a call made before onCreate has created the ad.
		 if (interstitialAd != null && interstitialAd.isLoaded()) {
			 interstitialAd.show();
		 } else {
			 showWallpaperChooser();
		 }
	 }

	public void rate(View v) {
		// Uses this class's Java package name as the store id in a market: URI.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Set_Wallpaper_Activity.class.getPackage().getName()));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
		}
	}
	 
     /**
      * Dispatches on the clicked view's id; ids not listed here do nothing.
      */
     public void btnClicked(View v) { 
			 switch (v.getId()) {

								
				case R.id.wallpaper:					 
				  showInterstitialThenChooser();
				  break;
				  
				  
				case R.id.bg: 
				  Intent bg = new Intent(Set_Wallpaper_Activity.this, Select_Background_Activity.class);
				  // Only this path adds the "fromApp" extra; the settings listener opens the same
				  // screen without it.
				  bg.putExtra("fromApp", true);
				  startActivity(bg);
				  break;
				  
				  
				case R.id.setting:
					try {
						Intent setting = new Intent(Set_Wallpaper_Activity.this, My_Preference_Activity.class);
						startActivity(setting);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				  
			
				// Builds the same share intent as the share_app menu item.
				case R.id.shareapp:
					String shareBody = AppConstants.shareText+AppConstants.appStoreUrl;
					Intent sharingIntent = new Intent();
					sharingIntent.setAction(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
					startActivity(sharingIntent);
					break;
				 

				case R.id.btnrate:
					 // Passes null because rate never reads its View argument.
					 rate(null);
					 break;
			}
		}


}
