/*
 * Click handler that previews the video whose id is the view's tag. An exception, including a null
 * tag, is shown as a dialog holding its message.
 */
package net.brivabex.fakecalllib.youtube;

import android.view.View;

import app.update.AlertHelper;

class PreviewClickListener implements View.OnClickListener {
    final YoutubeListActivity activity;
    PreviewClickListener(YoutubeListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        try {
            activity.previewVideo(v.getTag().toString());
        } catch (Exception ex) {
            AlertHelper.showDialog(activity, null, ex.getMessage());
        }
    }
}
