package com.lorvera.mynamelivewallpaper;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

class BackgroundSelectListener implements View.OnClickListener {
    final Select_Background_Activity backgroundActivity;

    BackgroundSelectListener(Select_Background_Activity context) {
        this.backgroundActivity = context;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // The clicked view's id is used as an index into radioButtons. Every clickable id must lie
        // within that array's bounds.
        int id = view.getId();
        this.backgroundActivity.radioButtons[id].setChecked(true);
        // 0 equals Toast.LENGTH_SHORT. The lint suppression covers passing the raw int.
        Toast.makeText(this.backgroundActivity.getApplicationContext(), "Background Selected !!", 0).show();
        this.backgroundActivity.showAdThenContinue();
    }
}
