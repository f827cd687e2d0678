/*
 * Holds a width and height in pixels, as read from an image header by BitmapUtil.getImageSize;
 * toString formats them for log messages.
 */
package app.bitmap;

public class ImageSize
{
    int width;
    int height;

    public ImageSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public int getHeight()
    {
        return this.height;
    }

    public int getWidth()
    {
        return this.width;
    }

    @Override
    public String toString()
    {
        return "width=" + this.width + ", height=" + this.height;
    }
}
