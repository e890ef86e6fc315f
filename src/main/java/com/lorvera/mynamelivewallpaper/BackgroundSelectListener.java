/*
 * Uses the clicked view's id as an index into the screen's radioButtons array, so each id must be
 * a valid index. It checks that button, shows a toast, then calls showAdThenContinue.
 */
package com.lorvera.mynamelivewallpaper;

import android.view.View;
import android.widget.Toast;

class BackgroundSelectListener implements View.OnClickListener {
    final Select_Background_Activity backgroundActivity;

    BackgroundSelectListener(Select_Background_Activity context) {
        this.backgroundActivity = context;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        this.backgroundActivity.radioButtons[id].setChecked(true);
        Toast.makeText(this.backgroundActivity.getApplicationContext(), "Background Selected !!", Toast.LENGTH_SHORT).show();
        this.backgroundActivity.showAdThenContinue();
    }
}
