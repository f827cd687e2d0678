/*
 * Reads video width, height and rotation through one MediaMetadataRetriever. The constructor
 * points it at either a content URI or a raw resource. Each getter queries that retriever.
 */
package app.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;

public class MediaInfo
{
	MediaMetadataRetriever retriever = new MediaMetadataRetriever();

	public MediaInfo(Context context, Uri uri)
	{
		retriever.setDataSource(context, uri);
	}

	public MediaInfo(Context context, int resId)
	{
		Resources res = context.getResources();
		AssetFileDescriptor afd = res.openRawResourceFd(resId);
		// The descriptor is closed right after setDataSource, and a close failure is ignored.
		retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		try
		{
			afd.close();
		}catch (IOException e)
		{

		}
	}

	public int getWidth()
	{
		int width = 0;
		try
		{
			// Missing or non-numeric metadata makes parseInt throw, so the result falls back to 0.
			width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));			//width
		}catch (Exception e)
		{

		}
		return width;
	}

	public int getHeight()
	{
		int height = 0;
		try
		{
			height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));			//height
		}catch (Exception e)
		{

		}
		return height;
	}

	public String getRotation()
	{
		// Returns the raw metadata string, which is null when the key is absent.
		return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
	}
}
