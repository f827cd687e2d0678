/*
 * Loads images from a Uri into bitmaps of a requested size and blurs bitmaps in memory. The size
 * queries decode only the image header through the file path FileUtil resolves for the Uri.
 * calculateInSampleSize uses that header to pick a power-of-two subsampling, decodeBitmap decodes
 * with it, rescales to the exact size and applies the EXIF rotation, and decodeScaledToWidth
 * derives a height from the source aspect ratio before calling decodeBitmap. blurBitmap stands
 * apart: it scales a copy and runs a two-pass stack blur over its pixels.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import app.files.FileUtil;
import app.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class BitmapUtil
{

    /**
     * inJustDecodeBounds makes decodeFile allocate no pixels and only fill the options, so this is
     * cheap; calculateInSampleSize reads width and height back out of the returned object.
     */
    public static JSONObject readImageInfo(String path)
    {
        JSONObject _returnJs = new JSONObject();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        String imageType = options.outMimeType;

        try
        {
            _returnJs.put("width", imageWidth);
            _returnJs.put("height", imageHeight);
            _returnJs.put("mime", imageType);
        } catch (Exception e) {
            Logger.error("BitmapUtil", e.getMessage(), e);
        }
        return _returnJs;
    }

    /**
     * Decode failures inside the try are logged and swallowed, and surface only as the IOException
     * when no bitmap came out.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, int width, int height)
            throws IOException
    {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.outWidth = width;
        options.outHeight = height;
        // Subsampling is computed from the resolved file path, not the stream, so the header is
        // read separately from the real decode below.
        options.inSampleSize = calculateInSampleSize(context, FileUtil.getFilePath(context, uri), width, height);

        // RGB_565 uses 2 bytes per pixel and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Logger.debug("BitmapUtil", "requested bitmap width " + width + " height " + height);

        InputStream is = null;
        Matrix matrix = null;
        Bitmap bitmap = null;
        try {
            // A Uri whose path names an existing file is read directly; anything else is opened
            // through the content resolver.
            File file = new File(uri.getPath());
            if (file.exists())
                is = new FileInputStream(file);
            else {
                is = context.getApplicationContext().getContentResolver().openInputStream(uri);
            }
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
            Logger.error("BitmapUtil", "decode stream bitmap error", e);
        } finally {
            if (is != null) is.close();
        }
        if (bitmap == null) throw new IOException("no image decoded from " + uri);

        // Subsampling only reaches a power-of-two fraction, so the decode is usually larger than
        // requested; e.g. 4000×3000 sampled by 2 gives about 2000×1500, which is then scaled to
        // 1000×750 without filtering.
        if ((bitmap.getWidth() != width) || (bitmap.getHeight() != height)) {
            Logger.warn("BitmapUtil", "decoded bitmap width = " + bitmap.getWidth() + ", height = " + bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        }

        ExifInterface exif = new ExifInterface(FileUtil.getFilePath(context, uri));
        String exifOrientationStr = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        // images without an orientation tag are left unrotated
        int exifOrientation = exifOrientationStr != null ? Integer.parseInt(exifOrientationStr) : ExifInterface.ORIENTATION_UNDEFINED;
        // Only the three pure rotations build a matrix; mirrored orientations fall through and
        // come back unrotated.
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix = new Matrix();
                matrix.postRotate(180.0F);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix = new Matrix();
                matrix.postRotate(90.0F);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix = new Matrix();
                matrix.postRotate(270.0F);
        }

        // Rotation happens after scaling, so for 90 or 270 degrees the returned bitmap is height ×
        // width.
        if (matrix != null) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }

        System.gc();
        return bitmap;
    }

    /**
     * Doubles the sample size while both halved source sides, divided by it, still exceed the
     * request, so the subsampled image stays at least as large as requested. Example: source
     * 4000×3000, request 1000×750: halves are 2000×1500; 2000 > 1000 and 1500 > 750, so it becomes
     * 2; 2000/2 = 1000 is not > 1000, so 2 is returned. If the header keys are missing, both sizes
     * stay 0 and the result is 1.
     */
    public static int calculateInSampleSize(Context context, String path, int width, int height)
    {
        JSONObject infoJso = readImageInfo(path);
        int inSampleSize = 1;

        int imageWidth = 0;
        int imageHeight = 0;
        try
        {
            imageWidth = infoJso.getInt("width");
            imageHeight = infoJso.getInt("height");
        } catch (Exception e) {
            Logger.error("BitmapUtil", "get width and height " + e.getMessage());
        }
        int halfHeight;
        int halfWidth;
        if ((imageHeight > height) || (imageWidth > width)) {
            halfHeight = imageHeight / 2;
            halfWidth = imageWidth / 2;

            while ((halfHeight / inSampleSize > height) && (halfWidth / inSampleSize > width)) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Example: a 4000×3000 source asked for width 1000 gets height 1000 × 3000 / 4000 = 750.
     */
    public static Bitmap decodeScaledToWidth(Context context, Uri uri, int width)
            throws IOException
    {
        ImageSize size = getImageSize(context, uri);
        Logger.debug("BitmapUtil", "request scale to width " + width + " from source " + size.toString());

        // keep the source aspect ratio
        return decodeBitmap(context, uri, width, (int)((float) width * size.getHeight() / size.getWidth()));
    }

    public static ImageSize getImageSize(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(FileUtil.getFilePath(context, uri), options);

        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        return new ImageSize(imageWidth, imageHeight);
    }

    // Stack blur of a scaled copy of the bitmap; returns null if radius < 1.
    public static Bitmap blurBitmap(Bitmap sentBitmap, float scale, int radius)
    {
        // Scaling comes first, so 1000×800 at 0.25 becomes 250×200 and the blur touches a
        // sixteenth of the pixels; radius counts pixels of the scaled image.
        int width = Math.round(sentBitmap.getWidth() * scale);
        int height = Math.round(sentBitmap.getHeight() * scale);
        sentBitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, false);

        // copy with true gives a mutable bitmap, which setPixels at the end requires.
        Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);

        if (radius < 1) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // Working memory is four int arrays of w × h: pix plus the r, g and b channels that hold
        // the horizontal pass result.
        int[] pix = new int[w * h];
        Logger.error("pix", w + " " + h + " " + pix.length);
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        // Each window spans div = 2 × radius + 1 pixels weighted 1, 2, … radius + 1 … 2, 1; for
        // radius 2 that is 1,2,3,2,1.
        int div = radius + radius + 1;

        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];

        // Holds clamped neighbour positions: column indices in the horizontal pass (filled on row
        // 0) and row offsets already multiplied by w in the vertical pass (filled on column 0),
        // hence the max(w, h) size.
        int[] vmin = new int[Math.max(w, h)];

        // The weights sum to (radius + 1)², e.g. 9 for radius 2, so dv turns any weighted sum up
        // to 255 × divsum into its average by lookup instead of division.
        int divsum = div + 1 >> 1;
        divsum *= divsum;
        int dv[] = new int[256 * divsum];
        for (int i = 0; i < 256 * divsum; i++) {
            dv[i] = (i / divsum);
        }

        int yw = 0;
        int yi = 0;
        int rsum, gsum, bsum, routsum, goutsum, boutsum, rinsum, ginsum, binsum;

        // Circular buffer of the channel triples in the current window; stackpointer marks the
        // centre entry.
        int[][] stack = new int[div][3];
        int stackpointer;
        int r1 = radius + 1;
        for (int y = 0; y < h; y++) {
            routsum = goutsum = boutsum = rinsum = ginsum = binsum = rsum = gsum = bsum = 0;
            // Seeds a row's window, repeating the edge pixel beyond either end; entries up to the
            // centre go into the out sums, those right of it into the in sums.
            for (int i = -radius; i <= radius; i++) {
                int p = pix[(yi + Math.min(wm, Math.max(i, 0)))];
                int[] sir = stack[(i + radius)];
                sir[0] = ((p & 0xFF0000) >> 16);
                sir[1] = ((p & 0xFF00) >> 8);
                sir[2] = (p & 0xFF);
                int rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                }
                else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }

            stackpointer = radius;

            // Per pixel: rsum drops outsum (each left entry loses one weight), the oldest entry
            // leaves, the pixel radius + 1 to the right (clamped to the last column) enters its
            // slot and the in sums, rsum gains insum, and the pointer advances so the new centre
            // moves from the in side to the out side; each step costs the same whatever the
            // radius.
            for (int x = 0; x < w; x++) {
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                int[] stackStart = stack[((stackpointer - radius + div) % div)];

                routsum -= stackStart[0];
                goutsum -= stackStart[1];
                boutsum -= stackStart[2];

                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                int p = pix[(yw + vmin[x])];

                stackStart[0] = ((p & 0xFF0000) >> 16);
                stackStart[1] = ((p & 0xFF00) >> 8);
                stackStart[2] = (p & 0xFF);

                rinsum += stackStart[0];
                ginsum += stackStart[1];
                binsum += stackStart[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1) % div;
                int[] stackStart2 = stack[(stackpointer % div)];

                routsum += stackStart2[0];
                goutsum += stackStart2[1];
                boutsum += stackStart2[2];

                rinsum -= stackStart2[0];
                ginsum -= stackStart2[1];
                binsum -= stackStart2[2];

                yi++;
            }

            yw += w;
        }
        // Vertical pass: the same sliding window runs down each column over r, g and b, with the
        // top edge clamped to row 0 by max(0, yp).
        for (int x = 0; x < w; x++) {
            routsum = goutsum = boutsum = rinsum = ginsum = binsum = rsum = gsum = bsum = 0;
            int yp = -radius * w;
            for (int i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;

                int[] sir = stack[(i + radius)];

                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];

                int rbs = r1 - Math.abs(i);

                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;

                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                }
                else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }

                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            stackpointer = radius;
            for (int y = 0; y < h; y++) {
                // Alpha is kept from the original pixel; only the colour channels are replaced by
                // the blurred averages.
                pix[yi] = (0xFF000000 & pix[yi] | dv[rsum] << 16 | dv[gsum] << 8 | dv[bsum]);

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                int[] stackStart = stack[((stackpointer - radius + div) % div)];

                routsum -= stackStart[0];
                goutsum -= stackStart[1];
                boutsum -= stackStart[2];

                if (x == 0) {
                    vmin[y] = (Math.min(y + r1, hm) * w);
                }
                int p = x + vmin[y];

                stackStart[0] = r[p];
                stackStart[1] = g[p];
                stackStart[2] = b[p];

                rinsum += stackStart[0];
                ginsum += stackStart[1];
                binsum += stackStart[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1) % div;
                int[] stackStart2 = stack[stackpointer];

                routsum += stackStart2[0];
                goutsum += stackStart2[1];
                boutsum += stackStart2[2];

                rinsum -= stackStart2[0];
                ginsum -= stackStart2[1];
                binsum -= stackStart2[2];

                yi += w;
            }
        }
        Logger.error("pix", w + " " + h + " " + pix.length);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);

        return bitmap;
    }
}
