/*
 * Lets the user choose a wallpaper background, either from nine bundled drawables shown as
 * thumbnails in rows of three or from a gallery image. onCreate builds the rows first, with each
 * thumbnail decoded by a ThumbnailLoadTask off the UI thread and posted back to its ImageView, and
 * then sets up the toolbar and ads. Taps on thumbnails and radio buttons go to
 * BackgroundSelectListener and BackgroundCheckedListener, which both receive this activity, and
 * the radio listeners also share the one nine-slot radioButtons array. A gallery pick returns
 * through onActivityResult, is decoded at screen size and stored by saveBackground, after which
 * Set_Wallpaper_Activity opens and this screen finishes. showAdThenContinue shows the interstitial
 * when one is loaded and otherwise calls openSetWallpaper directly.
 */
package com.lorvera.mynamelivewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class Select_Background_Activity extends AppCompatActivity {
	
	Button pickButton;
	
	/**
	 * Filled by populateImages at indexes i to i+2 for each row, and the same array object is
	 * handed to every checked listener so that each listener can reach all nine buttons.
	 */
	RadioButton[] radioButtons = new RadioButton[9];
	
	private AdView adView;
	private InterstitialAd interstitialAd;
	
	private void populateImages(final LinearLayout container) {
		
		final int[] backgrounds = { 
				
				R.drawable.bg_one,
			    R.drawable.bg_two,
			    R.drawable.bg_three,
				R.drawable.bg_four, 
				R.drawable.bg_five, 
				R.drawable.bg_six, 
			   
				R.drawable.bg_seven,
				R.drawable.bg_eight,
				R.drawable.bg_nine

		};

		// The index steps by three because each inflated row holds three images and three radio
		// buttons, so the nine drawables give rows at i = 0, 3 and 6. A length that is not a
		// multiple of three would make backgrounds[i + 2] throw, and that exception is caught
		// below.
		for (int i = 0; i < backgrounds.length;i=i+3) {
			try {
				final View row = getLayoutInflater().inflate(R.layout.select_image_view, null);
				
				final ImageView firstImageView = row.findViewById(R.id.selectImageView);
				
				// Image views take their position in backgrounds (0 to 8) as their id, while the
				// radio buttons below take the drawable resource id instead, so the two kinds of
				// view carry different id schemes.
				firstImageView.setId(i);
				firstImageView.setOnClickListener(this.clickListener);
				
				firstImageView.setPadding(20, 0, 0, 20);
				// Returns at once; the bitmap appears only when the task's onPostExecute runs on
				// the UI thread.
				loadThumbnail(backgrounds[i], firstImageView);
				
				final ImageView secondImageView = row.findViewById(R.id.selectImageView1);
				
				secondImageView.setId(i + 1);
				secondImageView.setOnClickListener(this.clickListener);
				secondImageView.setPadding(20, 0, 0, 20);
				loadThumbnail(backgrounds[(i + 1)], secondImageView);
				
				final ImageView thirdImageView = row.findViewById(R.id.selectImageView2);
				
				thirdImageView.setId(i + 2);
				thirdImageView.setOnClickListener(this.clickListener);
				thirdImageView.setPadding(20, 0, 0, 20);
				loadThumbnail(backgrounds[(i + 2)], thirdImageView);
				radioButtons[0+i] = row.findViewById(R.id.selectImageCheckBox);
				// For example, the button at index 3 gets R.drawable.bg_four as its id.
				radioButtons[0+i].setId(backgrounds[i]);
				bindRadioListener(radioButtons[0+i], radioButtons);
				
				radioButtons[1+i] = row.findViewById(R.id.selectImageCheckBox1);
				radioButtons[1+i].setId(backgrounds[(i + 1)]);
				bindRadioListener(radioButtons[1+i], radioButtons);
				
				radioButtons[2+i] = row.findViewById(R.id.selectImageCheckBox2);
				radioButtons[2+i].setId(backgrounds[(i + 2)]);
				bindRadioListener(radioButtons[2+i], radioButtons);
				
				// Reached only if every step above succeeded, so any caught exception in this row
				// leaves the whole row out while the loop goes on to the next one.
				container.addView(row);
			
				
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
		    } catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		}
	}

	void bindRadioListener(final RadioButton radioButton,final RadioButton[] aRadioButtons) {
		// Each button gets its own listener, built with this activity, the shared array and the
		// button itself.
		radioButton.setOnCheckedChangeListener(new BackgroundCheckedListener(this, aRadioButtons, radioButton));
	}

	
	/**
	 * Initialised when the instance is constructed, before onCreate runs, so it is already set
	 * when populateImages attaches it to the image views.
	 */
	private View.OnClickListener clickListener = new BackgroundSelectListener(this);
	
	final void showAdThenContinue() {
		// The null check also covers the case where onCreate has not yet created the ad. When an
		// ad is shown, this method does not navigate; it calls openSetWallpaper only when no ad is
		// ready.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();

		} else {
			openSetWallpaper();
		}
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP together with finish() keeps this screen out of the back stack. If
	 * the launch throws, the error is only printed and this screen stays open.
	 */
	final void openSetWallpaper() {
		try {
			Intent setWallpaperIntent = new Intent(
					getApplicationContext(),
					Set_Wallpaper_Activity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
			startActivity(setWallpaperIntent);

			this.finish();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void loadInterstitialAd() {
		// Skips a new request while one is pending or already loaded. This needs interstitialAd to
		// be set first, which onCreate does just before calling it.
		if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {

			AdRequest.Builder builder = new AdRequest.Builder();
			AdRequest request = builder.build();
			interstitialAd.loadAd(request);
		}
	}

	private void loadBannerAd() {
		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest request = builder.build();
		adView.loadAd(request);

	}

	// For load thumbnails
	
	class ThumbnailLoadTask extends AsyncTask<Integer,Void,Bitmap>{	
		
		/**
		 * A weak reference, so a finished task does not keep the view alive; showBitmap drops the
		 * result when the view is gone.
		 */
		private final WeakReference<ImageView> imageViewRef;
		
		
          final Select_Background_Activity activity;

          public ThumbnailLoadTask(
                  Select_Background_Activity activity,ImageView mediaThumbnailImageView) {
              this.activity = activity;
              this.imageViewRef = new WeakReference<ImageView>(mediaThumbnailImageView);
            
          }

          
		/**
		 * Only the first element of the task's parameters is read into this field.
		 */
		private int resId = 0;
		
		protected Bitmap decodeScaled(Integer[] resIds) {
			this.resId = resIds[0];
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only decode returns no bitmap and just fills outWidth and outHeight.
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeResource(activity.getResources(), resId, options);

			int scale = 1;
		
			try {
				// A drawable at most 200 wide and 400 tall is decoded whole; if that decode
				// throws, control falls through to the sampling loop.
				if (options.outHeight <= 400 && options.outWidth <= 200) {
					return BitmapFactory.decodeResource(activity.getResources(), resId);
				}

			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
		    } catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}

			// Doubles the sample size until the bounds fit, then decodes; running out of memory gives
			// no thumbnail, other failures retry the loop
			while (true) {
				try {
					if (options.outHeight <= 400
							&& options.outWidth <= 200) {
						// Scale has been doubled once past the sample size that made the bounds
						// fit, so dividing by four lands below it. For reported bounds of 800 by
						// 1600, inSampleSize 4 gives 200 by 400, scale is then 8, and the final
						// decode uses 2, giving 400 by 800.
						scale /= 4;
						options.inJustDecodeBounds = false;
						options.inSampleSize = scale;
						return BitmapFactory.decodeResource(activity.getResources(),
								resId, options);
					}
					// inJustDecodeBounds is still true here, so this decode only refreshes the
					// bounds at the current sample size for the next check.
					options.inSampleSize = scale;

					BitmapFactory.decodeResource(activity.getResources(),
							resId, options);

					scale = scale * 2;
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					return null;
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
			    } catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
		}

		protected void showBitmap(Bitmap bitmap) {
			// A null bitmap, as returned when decoding ran out of memory, leaves the view
			// unchanged.
			if (imageViewRef != null && bitmap != null) {
				try {
					final ImageView imageView = imageViewRef.get();

					if (imageView != null) {
						try {
							imageView.setImageBitmap(bitmap);
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
					    } catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (StackOverflowError e) {
							e.printStackTrace();
						}
							
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
			    } catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
		}		
			@Override
			protected Bitmap doInBackground(Integer[] params) {				
				// Runs on a background thread, while onPostExecute runs on the UI thread, so
				// setImageBitmap is only called from the UI thread.
				return decodeScaled(params);
			}			
			@Override
			protected void onPostExecute(Bitmap result) {
				showBitmap(result);				
			}
	}
	
	public void loadThumbnail(final int resId,
			final ImageView imageView) {
		// Each call starts a separate task, so populateImages starts nine of them.
		new ThumbnailLoadTask(Select_Background_Activity.this, imageView).execute(resId);
	}

	/**
	 * A null bitmap returns before the file is opened, so the previous background stays and no
	 * preference changes.
	 */
	public void saveBackground(final Bitmap background) {
		try {
			if (background == null) {
				return;
			}
			// The same file name is used every time, so each save overwrites the previous
			// background.
			final File filePath = new File(getFilesDir(), "backbg");
			final FileOutputStream out = new FileOutputStream(filePath);
			// Written as JPEG at quality 100, so any transparency in the bitmap is not kept.
			background.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();

			SharedPreferences prefs = getSharedPreferences(
					"love_name_live_wallpaper_settings", Context.MODE_PRIVATE);
			int settingsUpdatedCount = prefs.getInt(
					"setting_count", 0);

			// The counter is committed on its own before the chooseBg edit. A missing counter
			// starts at 0, so the first save stores 1.
			prefs.edit().putInt("setting_count", (settingsUpdatedCount + 1)).commit();
			SharedPreferences.Editor editor = prefs.edit();
			// Uses the current time in milliseconds, so the stored value differs on each save.
			editor.putString("chooseBg",
					String.valueOf(System.currentTimeMillis()));
			editor.commit();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
	    } catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (StackOverflowError e) {
			e.printStackTrace();
		}
	}

	public void fromGallery(final View v) {
		final Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Request code 0 is the only one onActivityResult handles.
		startActivityForResult(intent, 0);
	}
	
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// A null active network means no connection, and the banner ad is then hidden rather than
		// requested.
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
		}

	@SuppressLint({ "WrongConstant", "WrongConstant" })
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A cancelled pick, or any other request code, does nothing.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			try {
				// The DATA column gives a file system path, which is what the sampled decode below
				// reads.
				final String[] array = { MediaStore.Images.Media.DATA };
				// A null cursor or one with no row ends in a caught exception, leaving the screen
				// open with nothing saved; so does an image that does not decode.
				final Cursor cursor = getContentResolver().query(
						intent.getData(), array, null, null, null);
				final String pickedImagePath;
				try {
					cursor.moveToFirst();
					final int columnIndex = cursor.getColumnIndex(array[0]);
					pickedImagePath = cursor.getString(columnIndex);
				} finally {
					// Closing in finally releases the cursor even when reading the path throws.
					cursor.close();
				}

				final DisplayMetrics displayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(
						displayMetrics);

				// Sampled for the screen, so a large photo is not decoded at full size.
				final Bitmap bitmap = BitmapSampler.decodeSampledBitmap(getResources(), pickedImagePath, displayMetrics.widthPixels, displayMetrics.heightPixels);
				if (bitmap == null) {
					return;
				}
				
				// The file and preferences are written before the toast and the navigation, so
				// Set_Wallpaper_Activity starts after the new background is stored.
				saveBackground(bitmap);

				Toast.makeText(getApplicationContext(),
						"Background Selected !!", Toast.LENGTH_SHORT).show();
				
				// Navigates directly, without going through showAdThenContinue, so no interstitial
				// is shown after a gallery pick.
				Intent setWallpaperIntent = new Intent(
						getApplicationContext(),
						Set_Wallpaper_Activity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
				startActivity(setWallpaperIntent);

				Select_Background_Activity.this.finish();

			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
		    } catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	
	
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_select_background);
    // Must come after setContentView, because the container is looked up in that layout; thumbnail
    // tasks start here, before the ads and toolbar are set up.
    populateImages(findViewById(R.id.scrollViewLineaLaout));
    
    adView = findViewById(R.id.ad_view);

	if (isNetworkAvailable()) {
		try {

			loadBannerAd();

		} catch (Exception e) {
			e.printStackTrace();
		}
	} else {
		// GONE rather than INVISIBLE, so an unloaded banner takes no space.
		adView.setVisibility(View.GONE);
	}

	  Toolbar toolbar = findViewById(R.id.toolbar);
	  toolbar.setTitle(R.string.app_name);

	  TextView tv=toolbar.findViewById(R.id.toolbar_title); 
     // The same asset font is applied to the toolbar title and the pick button.
     Typeface myTypeface = Typeface.createFromAsset(getAssets(), AppConstants.fontFileName);
      tv.setTypeface(myTypeface);
      setSupportActionBar(toolbar);

      // The default title is cleared, so only the custom TextView with the asset font shows the
      // app name.
      getSupportActionBar().setTitle(null);
      ActionBar actionBar = getSupportActionBar();
      actionBar.setDisplayHomeAsUpEnabled(true);
      //for elevation 
      int currentapiVersion = Build.VERSION.SDK_INT;
      if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
       // Elevation is set only on API 21 and above.
       actionBar.setElevation(25);
      }
     

   pickButton = findViewById(R.id.button1);
   pickButton.setTypeface(myTypeface);
	
	// interstital ad
	interstitialAd = new InterstitialAd(Select_Background_Activity.this);
	interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));

	interstitialAd.setAdListener(new BackgroundAdListener(this));

	// Unlike the banner, the interstitial is requested whether or not a network is available.
	loadInterstitialAd();
	
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.menu_main, menu);
      return true;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == android.R.id.home) {

          try {
              // The up arrow behaves like the back key and the tap is reported as handled.
              onBackPressed();
          } catch (Exception e) {
              e.printStackTrace();
          }
          return true;

      }
      else

      if (item.getItemId() == R.id.share_app) {
          String shareBody = AppConstants.shareText+""+AppConstants.appStoreUrl;
          Intent sharingIntent = new Intent();
          sharingIntent.setAction(Intent.ACTION_SEND);
          sharingIntent.setType("text/plain");
          sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
          // This branch has no return of its own, so it falls through to the superclass call at
          // the end.
          startActivity(sharingIntent);
      }
      else

      if (item.getItemId() == R.id.moreapp) {
          Uri uri = Uri.parse( AppConstants.developerUrl);
          Intent like = new Intent(Intent.ACTION_VIEW, uri);
          try {
              // A missing app to open the link is reported with a toast rather than thrown; the
              // superclass result is returned instead of true.
              startActivity(like);
          } catch (ActivityNotFoundException e) {
              Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
          }
          return super.onOptionsItemSelected(item);
      }     
      else

      if (item.getItemId() == R.id.rate_us) {
          Uri uri = Uri.parse(AppConstants.appStoreUrl);
          Intent like = new Intent(Intent.ACTION_VIEW, uri);
          try {
              startActivity(like);
          } catch (ActivityNotFoundException e) {
              Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
          }

          return super.onOptionsItemSelected(item);
      }

      
      return super.onOptionsItemSelected(item);
  }

 @Override
 protected void onPause() {
   super.onPause();
 }

 @Override
 protected void onResume() {
   super.onResume();
 }

}
