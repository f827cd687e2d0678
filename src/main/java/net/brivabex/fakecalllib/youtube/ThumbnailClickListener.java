package net.brivabex.fakecalllib.youtube;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.google.android.youtube.player.YouTubeThumbnailView;

import app.bitmap.BitmapUtil;
import app.calldb.ContactDatabase;
import app.files.FileUtil;

import app.log.Logger;

import evveza.model.Photo;
import evveza.model.Video2;

import java.io.File;
import java.io.IOException;

/**
 * Saves the clicked thumbnail as the contact's only photo and the video as its only video, then
 * passes the click on to the video click listener.
 */
class ThumbnailClickListener implements View.OnClickListener{
    final YoutubeListAdapter adapter;
    ThumbnailClickListener(YoutubeListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        try {
            YouTubeThumbnailView view = adapter.thumbnailViews.get(v.getTag());
            if (view!=null) {
                Photo photo  = new Photo();
                photo.setActive(true);
                // The uid is "yt" plus the current milliseconds, e.g. "yt12345". It names both
                // image files.
                photo.setUid("yt" + System.currentTimeMillis());
                // The bitmap takes the view's current size. A view that is not laid out has width
                // 0, so createBitmap throws and control goes to the catch.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),  Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                view.draw(canvas);
                // Full image is <uid>.jpg and the thumbnail is <uid>tmb.jpg, both in the video
                // directory.
                File file = new File(ContactDatabase.getVideoDir(adapter.context) + File.separator + photo.getUid() + ".jpg");
                // A failed write goes to the catch, as the thumbnail would have no source.
                if (!FileUtil.saveBitmap(bitmap, file)) throw new IOException("can't write " + file);
                File tmb = new File(ContactDatabase.getVideoDir(adapter.context) + File.separator + photo.getUid() + "tmb.jpg");
                // The thumbnail is decoded from the saved file, scaled to 400 px wide.
                Bitmap tmbBmp = BitmapUtil.decodeScaledToWidth(adapter.context, Uri.fromFile(file), 400);
                FileUtil.saveBitmap(tmbBmp, tmb);
                photo.setFilePath(file.getAbsolutePath());
                photo.setFileThumbPath(tmb.getAbsolutePath());

                // Clearing first leaves the new photo as the only one.
                adapter.contactCallback.clearPhotos();
                adapter.contactCallback.addPhoto(photo);
                Video2 video = new Video2();
                video.setUid(v.getTag().toString());
                video.setActive(true);
                // Cleared like the photos, so the editor's primary video is the picked one.
                adapter.contactCallback.clearVideos();
                adapter.contactCallback.addVideo(video);
                // The tag becomes the contact callback, so selectResult sees it instead of the
                // video id.
                v.setTag(adapter.contactCallback);
            }
        } catch (Exception ex) {
            Logger.error("FTLIB", "add photo from youtube thumbnail error", ex);
        }
        // Runs even when saving failed, so the click still selects a result.
        adapter.videoClickListener.onClick(v);
    }
}
