/*
 * Exposes eight app.call.R layout ids as public int constants on a final class.
 */
package app.call;

import app.call.R;

/**
 * One int alias per layout, each read from the R.layout field of the same name, as in IdRes.
 */
public final class LayoutIds {

	/**
	 * Each field holds the same value as its R.layout counterpart, so either one can be passed
	 * wherever a layout id is expected, for example to an inflater.
	 */
	public static final int activity_incomingcall = R.layout.activity_incomingcall;
	public static final int activity_youtube = R.layout.activity_youtube;
	public static final int fragment_contacts = R.layout.fragment_contacts;
	public static final int fragment_oncall = R.layout.fragment_oncall;
	public static final int fragment_youtube_suggestion = R.layout.fragment_youtube_suggestion;
	public static final int fragment_youtube_video = R.layout.fragment_youtube_video;
	public static final int item_youtube_suggest = R.layout.item_youtube_suggest;
	public static final int item_youtube_video = R.layout.item_youtube_video;

}
