/*
 * Writes incoming media streams to files. One method copies a stream as is; the other also writes
 * a video, reads its duration with MediaMetadataRetriever, grabs one frame and saves it as a JPEG
 * thumbnail in the contact video directory, returning it as a new Photo. Neither method closes the
 * input stream, so the caller owns it; output streams and the retriever are closed in finally
 * blocks. Every failure is logged and rethrown wrapped in IOException.
 */
package app.media.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import app.calldb.ContactDatabase;
import app.log.Logger;
import evveza.model.Photo;
import evveza.model.Video2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VideoFileWriter {
    /**
     * Copies in 1 KB chunks until read returns -1, so an empty stream leaves an empty file. Any
     * exception, including one from opening the file, is logged and rethrown as IOException.
     */
    public void copyStreamToFile(InputStream is, File file) throws IOException {
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int bytesRead = -1;
            while ((bytesRead = is.read(buffer)) != -1) {
                fOut.write(buffer, 0, bytesRead);
            }
            fOut.flush();
        } catch (Exception ex) {
            Logger.error(VideoFileWriter.class.getSimpleName(),
                    "write image failed:" + ex.getMessage(), ex);
            throw new IOException(ex);
        } finally {
            if (fOut != null) fOut.close();
        }
    }

    /**
     * The Photo is only built, not stored; its uid is the video uid plus "tmb", which also names
     * the thumbnail file.
     */
    public Photo saveVideoWithThumbnail(Context context, InputStream is,
                                        File file, Video2 video) throws IOException {
        FileOutputStream fOut = null;
        FileOutputStream fOutTmb = null;
        MediaMetadataRetriever retriever = null;
        try {
            fOut = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int bytesRead = -1;
            while ((bytesRead = is.read(buffer)) != -1) {
                fOut.write(buffer, 0, bytesRead);
                fOut.flush();
            }
            fOut.flush();

            String fileName = null;
            Photo photo = new Photo();
            photo.setDate(System.currentTimeMillis());
            photo.setUid(video.getUid() + "tmb");

            retriever = new MediaMetadataRetriever();
            // The retriever reads the file just written, so the copy above must finish first.
            retriever.setDataSource(file.getAbsolutePath());

            int duration =
                    Integer.parseInt(
                            retriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_DURATION));

            // The duration is in milliseconds; the thumbnail frame is taken at its whole seconds,
            // capped at 10
            Bitmap thumb = null;
            // Example: a 7,500 ms clip gives 7,500 / 1000 = 7, so the frame is taken at 7,000,000
            // microseconds; a clip over 10,000 ms stays at 10 s.
            int sec = 10;
            if (duration <= 10 * 1000) sec = duration / 1000;
            thumb = retriever.getFrameAtTime(sec * 1_000_000);

            File fileTmb = new File(ContactDatabase.getVideoDir(context)
                    + File.separator + photo.getUid() + ".jpg");

            fOutTmb = new FileOutputStream(fileTmb);
            thumb.compress(Bitmap.CompressFormat.JPEG, 90, fOutTmb);
            fOutTmb.flush();
            fileName = fileTmb.getAbsolutePath();
            photo.setFilePath(fileName);
            return photo;
        } catch (Exception ex) {
            Logger.error(VideoFileWriter.class.getSimpleName(),
                    "write video:" + ex.getMessage(), ex);
            throw new IOException(ex);
        } finally {
            if (fOut != null) {
                fOut.close();
            }
            if (fOutTmb != null) {
                fOutTmb.close();
            }
            if (retriever != null) {
                retriever.release();
            }
        }
    }
}
