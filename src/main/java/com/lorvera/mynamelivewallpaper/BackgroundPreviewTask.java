/*
 * Runs once from a Timer. It treats the radio button's view id as a drawable resource id, decodes
 * that resource and passes the bitmap to the background screen's saveBackground.
 */
package com.lorvera.mynamelivewallpaper;

import android.graphics.BitmapFactory;
import android.widget.RadioButton;

import java.util.TimerTask;

class BackgroundPreviewTask extends TimerTask {
    final BackgroundCheckedListener owner;
    final RadioButton radioButton;

    BackgroundPreviewTask(BackgroundCheckedListener listener, RadioButton button) {
        this.owner = listener;
        this.radioButton = button;
    }

    @Override
    public void run() {
        owner.backgroundActivity.saveBackground(BitmapFactory.decodeResource(this.owner.backgroundActivity.getResources(), this.radioButton.getId()));
    }
}
