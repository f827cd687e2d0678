/*
 * Click handler that passes the clicked view to selectResult. Any exception is reported with a
 * fixed "not a video" dialog.
 */
package net.brivabex.fakecalllib.youtube;

import android.view.View;

import app.update.AlertHelper;

class ResultClickListener implements View.OnClickListener {
    final YoutubeListActivity activity;
    ResultClickListener(YoutubeListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        try {
            activity.selectResult(v);
        } catch (Exception ex) {
            AlertHelper.showDialog(activity, null, "not a video");
        }
    }
}
