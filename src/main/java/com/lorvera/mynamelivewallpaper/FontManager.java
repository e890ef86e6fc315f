/*
 * Loads thirteen font assets once and sets a randomly chosen one on a Paint. getInstance builds
 * the single instance lazily from the first Context it receives; later calls ignore their argument
 * and return that same object. If construction ends in one of the caught error types, instance
 * stays null, that call returns null, and the next call tries again.
 */
package com.lorvera.mynamelivewallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Random;

public class FontManager 
{
	private static FontManager instance = null;

	public static FontManager getInstance(Context context) { 
		if(instance == null) {
			try {
				instance = new FontManager(context);
			}   catch (OutOfMemoryError outOfMemoryError) {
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
		return instance;
	}

	/**
	 * fontCount sets both the array length and the random bound, so indices 0 to 12 can all be
	 * picked.
	 */
	private int fontCount = 13;

	/**
	 * Sized from fontCount before the constructor body runs. Raising the count without adding a
	 * matching load below leaves null slots, which applyRandomFont can then pick.
	 */
	private Typeface[] fonts = new Typeface[fontCount];
	private Random random = null;

	private FontManager(Context context){
		// All thirteen files are opened here, so the first getInstance call pays the whole loading
		// cost and every asset name must exist.
		random = new Random();
		
		fonts[0] = Typeface.createFromAsset(
				context.getAssets(), "BLKCHCRY.TTF");
		fonts[1] = Typeface.createFromAsset(
				context.getAssets(), "carbon phyber.ttf");
		fonts[2] = Typeface.createFromAsset(
				context.getAssets(), "deftone stylus.ttf");
		fonts[3] = Typeface.createFromAsset(
				context.getAssets(), "ethnocentric rg it.ttf");
		fonts[4] = Typeface.createFromAsset(
				context.getAssets(), "good times rg.ttf");
		fonts[5] = Typeface.createFromAsset(
				context.getAssets(), "hemi head bd it.ttf");
		fonts[6] = Typeface.createFromAsset(
				context.getAssets(), "Montserrat-Regular.otf");
		fonts[7] = Typeface.createFromAsset(
				context.getAssets(), "pricedown bl.ttf");
		fonts[8] = Typeface.createFromAsset(
				context.getAssets(), "Roboto-Italic.ttf");
		fonts[9] = Typeface.createFromAsset(
				context.getAssets(), "Sacramento-Regular.ttf");
		fonts[10] = Typeface.createFromAsset(
				context.getAssets(), "SCRIPTIN.ttf");
		fonts[11] = Typeface.createFromAsset(
				context.getAssets(), "sofachrome rg it.ttf");
		fonts[12] = Typeface.createFromAsset(
				context.getAssets(), "xirod.ttf");
	}
	
	/**
	 * Picks one of the thirteen slots uniformly at random. paint must not be null.
	 */
	public void applyRandomFont(Paint paint){
		// Example: if nextInt(13) returns 4, the typeface from "good times rg.ttf" is applied.
		paint.setTypeface(fonts[random.nextInt(fontCount)]);
	}
}
