/*
 * Keeps exactly one radio button checked on the background screen and then saves the matching
 * image as the background. When any button in the group changes state, onCheckedChanged unchecks
 * every other non-null button and checks the button given at construction. Before each setChecked
 * it removes that button's listener, so the change does not call this method again, and afterwards
 * it restores the listener through bindRadioListener. It then schedules a BackgroundPreviewTask on
 * a new Timer 200 ms later, which decodes the image and passes it to saveBackground.
 */
package com.lorvera.mynamelivewallpaper;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.Timer;

class BackgroundCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final Select_Background_Activity backgroundActivity;
    final RadioButton[] radioButtons;
    /**
     * This button ends up checked whichever button raised the callback, because compoundButton is
     * never read.
     */
    final RadioButton selectedButton;

    BackgroundCheckedListener(Select_Background_Activity ctx, RadioButton[] arr, RadioButton preSelected) {
        backgroundActivity = ctx;
        radioButtons = arr;
        selectedButton = preSelected;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
        int i = 0;
        // Uncheck every other button with its listener detached, then bind the listener again.
        while (i < radioButtons.length) {
            try {
                // Null slots and the kept button are skipped here; the kept button is handled
                // after the loop.
                if (radioButtons[i] != null && radioButtons[i] != selectedButton) {
                    try {
                        this.radioButtons[i].setOnCheckedChangeListener(null);
                        this.radioButtons[i].setChecked(false);
                        backgroundActivity.bindRadioListener(radioButtons[i], radioButtons);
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
                }
                ++i;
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
        }
        // The selected flag is only logged; the result does not depend on it.
        Log.d("oncheckedChanged", "onCheckedChanged " + selected);
        // Uses the same order as the loop (detach, check, rebind), so checking the kept button
        // does not trigger this listener.
        this.selectedButton.setOnCheckedChangeListener(null);
        this.selectedButton.setChecked(true);
        backgroundActivity.bindRadioListener(selectedButton, radioButtons);
        // Each call creates a new Timer, so the task runs on that Timer's background thread, not
        // the UI thread.
        new Timer().schedule(new BackgroundPreviewTask(this, selectedButton), 200L);
    }
}
