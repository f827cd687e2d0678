/*
 * Holds one video's identifiers, location, preview Photo, timing values, source kind and title. It
 * is converted to and from JSON with the same conventions as Photo and nested inside a Contact's
 * "video" array. Equality is by uid alone, which Contact.addVideo relies on to skip repeats.
 */
package evveza.model;

import java.io.Serializable;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class Video2 implements Serializable, Cloneable{
	/**
	 * Stored in JSON by its constant name and read back with valueOf, so file and youtube are the
	 * exact accepted strings.
	 */
	public enum VideoSource{
		file, youtube
	}
	private String uid;
	private int raw;
	private String remoteUri;
	private String filePath;
	private Photo photo;
	private long date;
	private long createdDate;
	private long skipTime;
	private boolean active;
	private VideoSource source;
	private String title;
	private String mime ;

	public Video2() {
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setMime(String mime) {
		this.mime = mime;
	}

	public void setRemoteUri(String remoteUri) {
		this.remoteUri = remoteUri;
	}

	public void setSkipTime(long skipTime) {
		this.skipTime = skipTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUid(String identifier) {
		this.uid = identifier;
	}

	/**
	 * Compares only uid, so two videos with the same uid but different paths or titles are equal.
	 */
	@Override
	public boolean equals(Object other) {
		return uid.equals(((Video2)other).uid);
	}

	public String getFilePath() {
		return filePath;
	}

	public String getMime() {
		return mime;
	}

	public Photo getPhoto() {
		return photo;
	}

	public int getRaw() {
		return raw;
	}

	public long getSkipTime() {
		return skipTime;
	}

	public VideoSource getSource() {
		return source;
	}

	public String getUid() {
		return uid;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * The preview photo is nested through Photo.toJson. date, skipTime and createdDate are written
	 * only when positive, active as 1 or 0, and raw always; exceptions are logged and the partial
	 * object is returned.
	 */
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		try{
			if (uid != null) json.put("uid",uid);
			if (remoteUri != null) json.put("remoteUri", remoteUri);
			if (filePath != null) json.put("filePath",filePath);
			if (this.date > 0) json.put("date", this.date);
			if (mime != null) json.put("mime",mime);
			json.put("active", this.active?1:0);
			json.put("raw", this.raw);
			if (photo != null) json.put("photo",photo.toJson());
			if (this.skipTime > 0) json.put("skipTime", this.skipTime);
			if (this.source != null) json.put("source", this.source.toString());
			if (title != null) json.put("title", this.title);
			if (this.createdDate > 0) json.put("createdDate", this.createdDate);
		} catch (Exception e) {
			Logger.error("evveza:video",e.getMessage());
		}
		return json;
	}

	public Video2(JSONObject json) throws JSONException{
		if (!json.isNull("uid")) this.setUid(json.getString("uid"));
		if (!json.isNull("mime")) this.setMime(json.getString("mime"));
		if (!json.isNull("remoteUri")) this.setRemoteUri(json.getString("remoteUri"));
		if (!json.isNull("filePath")) this.setFilePath(json.getString("filePath"));
		if (!json.isNull("date")) this.setDate(json.getLong("date"));
		if (!json.isNull("active")) this.setActive(json.getInt("active") == 1);
		if (!json.isNull("raw")) this.setRaw(json.getInt("raw"));
		// A nested "photo" object goes through the Photo JSON constructor, so a JSONException
		// there aborts the whole video.
		if (!json.isNull("photo")) this.setPhoto(new Photo(json.getJSONObject("photo")));
		if (!json.isNull("skipTime")) this.setSkipTime(json.getLong("skipTime"));
		// valueOf throws IllegalArgumentException for any name other than file or youtube.
		if (!json.isNull("source")) this.setSource(VideoSource.valueOf(json.getString("source")));
		if (!json.isNull("title")) this.setTitle(json.getString("title"));
		if (!json.isNull("createdDate")) this.setCreatedDate(json.getLong("createdDate"));
	}

	public void setActive(boolean active) {
		this.active = active;
	}
	
	public void setPhoto(Photo photo) {
		this.photo = photo;
	}

	public void setRaw(int raw) {
		this.raw = raw;
	}

	public void setSource(VideoSource source) {
		this.source = source;
	}

	public void setCreatedDate(long createdDate) {
		this.createdDate = createdDate;
	}
	
	/**
	 * Copies scalars and strings and clones the preview photo, so the copy shares no Photo with
	 * the original.
	 */
	@Override
	protected Video2 clone() {
		Video2 v = new Video2();
		v.uid = new String(uid);
		v.raw = this.raw;
		v.remoteUri = this.remoteUri==null?null:new String(remoteUri);
		v.filePath = this.filePath==null?null:new String(filePath);
		v.source = this.source;
		
		v.createdDate = this.createdDate;
		v.mime = this.mime==null?null:new String(mime);
		v.active = this.active;
		v.photo = this.photo==null?null:this.photo.clone();
		v.skipTime = this.skipTime;
		v.title = this.title;
		v.date = this.date;
		return v;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
