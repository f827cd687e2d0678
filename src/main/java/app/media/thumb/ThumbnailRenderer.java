/*
 * Loads a contact's photo, center-crops it to 280 by 280, and draws it with corners rounded at
 * radius 10 into a new bitmap for one view, then puts a blurred copy of that rounded bitmap in a
 * second view. With no photo, both views are left as they were.
 */
package app.media.thumb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import app.bitmap.BitmapUtil;
import app.contacts.ui.ContactPhotoLoader;
import evveza.model.Contact;

public class ThumbnailRenderer {

    public static void showRoundThumbnail(Context context, ImageView photoImgV, ImageView thumbImgV, Contact contact) {
        Bitmap image = ContactPhotoLoader.loadPhotoBitmap(context, contact);
        if (image != null) {
            image = ThumbnailUtils.extractThumbnail(image, 280, 280);
            Bitmap imageRounded = Bitmap.createBitmap(280, 280, image.getConfig());
            Canvas canvas = new Canvas(imageRounded);
            Paint mpaint = new Paint();
            mpaint.setAntiAlias(true);
            // The shader paints the cropped image through the rounded rectangle; the rectangle
            // matches the bitmap size, so CLAMP edges never show.
            mpaint.setShader(new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            mpaint.setFilterBitmap(true);
            mpaint.setDither(true);
            canvas.drawRoundRect((new RectF(0.0f, 0.0f, 280, 280)), 10, 10, mpaint);
            photoImgV.setImageBitmap(imageRounded);

            Bitmap roundedTb = BitmapUtil.blurBitmap(imageRounded, 1.0f, 4);
            thumbImgV.setImageBitmap(roundedTb);
        }
    }
}
