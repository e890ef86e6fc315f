/*
 * Decodes an image file into a bitmap that is scaled down by a power of two while staying at least
 * the requested size in both dimensions. decodeSampledBitmap first decodes only the bounds, then
 * passes the filled-in options to calculateInSampleSize, then decodes again with the sample size
 * it returns. The order matters because the size calculation reads outWidth and outHeight, which
 * exist only after the first pass.
 */
package com.lorvera.mynamelivewallpaper;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class BitmapSampler {
	public static int calculateInSampleSize(
		BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		Log.d("req size ",""+ reqWidth  + " -- "+reqHeight);
		Log.d("origanl bit size ",""+width + " -- "+height);
		

		// An image no larger than the request in either dimension keeps a sample size of 1.
		if (height > reqHeight || width > reqWidth) {
			
			 try {
				
				// Half of the raw height and width
				final int heightRatio = height / 2;
				final int widthRatio = width / 2;

				// Double the sample size while both halved dimensions still exceed the requested size.
				 while ((heightRatio / inSampleSize) > reqHeight
					&& (widthRatio / inSampleSize) > reqWidth) {
					// Example: a 4000x3000 image with a 1000x750 request gives halves of
					// 2000x1500. At size 1, 2000>1000 and 1500>750, so the size becomes 2. At size
					// 2, 1000 is not >1000, so the loop stops. The result is 2, which decodes to
					// 2000x1500.
					inSampleSize *= 2;
				}
			}  catch (OutOfMemoryError outOfMemoryError) {
			    outOfMemoryError.printStackTrace();
		              }    catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
	                              arrayIndexOutOfBoundsException.printStackTrace();
	                          }    catch (ActivityNotFoundException activityNotFoundException) {
	                              activityNotFoundException.printStackTrace();
	                          } catch (Resources.NotFoundException notFoundException) {
	                          notFoundException.printStackTrace();
	                        } catch (NullPointerException nullPointerException) {
	                          nullPointerException.printStackTrace();
	                    } catch (StackOverflowError stackOverflowError) {
	                    	stackOverflowError.printStackTrace();
	                    }
		}
		Log.d("sample size ","samaple size");
		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(Resources res, String fileName, int reqWidth, int reqHeight) {

		Log.d("inside get small ","inside get small");
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds true, this call only fills in the bounds fields of options and
		// allocates no pixels.
		BitmapFactory.decodeFile(fileName, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		
		
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(fileName, options);
	}
}
