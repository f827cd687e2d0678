/*
 * Holds one contact with lists of photos and videos, and converts it to and from JSON. toJson
 * writes the scalar fields plus "video" and "photo" arrays built from each item's own toJson. The
 * private JSONObject constructor reads the same keys back and hands the array entries to the Photo
 * and Video2 JSON constructors. The Cursor constructor parses a JSON string from the "contact"
 * column, then adds the active flag, dates and source from other columns. clone builds a deep copy
 * through the item clone methods.
 */
package evveza.model;

import android.database.Cursor;

import app.contacts.ui.PhotoSource;
import app.log.Logger;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contact implements Comparable<Contact>, Serializable, Cloneable{
	private String uid;
	private String name;
	private String number;
	private int rawAudio;
	private long created;
	private long updated;
	private List<Video2> videos;
	private List<Photo> photos;
	private int count;
	private PhotoSource contactSource;
	/**
	 * Not part of the JSON form: toJson never writes it and the JSON constructor rejects it, so it
	 * is set only from the cursor's "active" column or setActive.
	 */
	private boolean active;
	private String label;

	public Contact() {
		photos = new ArrayList<Photo>();
		videos = new ArrayList<Video2>();
	}
	
	public List<Video2> getVideos() {
		return videos;
	}
	
	public boolean isActive() {
		return active;
	}
	
	public void clearPhotos() {
		this.photos = new ArrayList<Photo>();
	}
	
	public void clearVideos() {
		this.videos = new ArrayList<Video2>();
	}

	/**
	 * Null strings are skipped, rawAudio is written only when non-zero and the dates only when
	 * positive, while count and both arrays are always written, possibly empty. Any exception is
	 * logged and the object built so far is returned rather than thrown.
	 */
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		try{
			if (this.uid != null) json.put("uid", this.uid);
			if (this.name != null) json.put("name", this.name);
			if (number != null) json.put("number", this.number);
			if (this.contactSource != null) json.put("contactSource",this.contactSource.toString());
			json.put("count", this.count);
			if (this.rawAudio != 0) json.put("rawAudio", this.rawAudio);
			if (this.created > 0) json.put("created", this.created);
			if (this.updated > 0) json.put("updated", this.updated);

			JSONArray vidArr = new JSONArray();
			for (int i=0; i<videos.size(); i++)
				vidArr.put(videos.get(i).toJson());
			json.put("video", vidArr);

			JSONArray picArr = new JSONArray();
			for (int i=0; i<photos.size(); i++)
				picArr.put(photos.get(i).toJson());
			json.put("photo", picArr);
		} catch (Exception e) {
		    Logger.error("evveza:Contact", e.getMessage());
		}
		return json;
	}

	/**
	 * The stored JSON supplies uid, name, number and count, and the source column always replaces
	 * any JSON contactSource. A column date replaces the JSON date only when larger: JSON created
	 * 100 with created_date 150 gives 150, but 80 keeps 100. Failures after the JSON parse,
	 * including an unknown or null source, are logged and rethrown as IOException.
	 */
	public Contact(Cursor cursor) throws IOException,JSONException{
		this(cursor.getString(cursor.getColumnIndex("contact")));
		try{
			boolean active = (cursor.getInt(cursor.getColumnIndex("active"))==1);
			setActive(active);
			
			long created=cursor.getLong(cursor.getColumnIndex("created_date"));
			if (created > getCreated()) setCreated(created);
									
			long updated=cursor.getLong(cursor.getColumnIndex("updated_date"));
			if (updated > getUpdated()) setUpdated(updated);
			setContactSourceName(cursor.getString(cursor.getColumnIndex("source")));
		}catch (Exception e) {
		    Logger.error("evveza:Contact", "create contact " + cursor + e.getMessage(), e);
			throw new IOException(e);
		}
	}

	/**
	 * Recreates the list if it is null. Photos already present by equals are not
	 * added again.
	 */
	public void addPhoto(Photo photo){
		if (this.photos == null) this.photos = new ArrayList<Photo>();
		// Photo does not override equals, so contains matches only the same instance, and a clone
		// or a freshly parsed Photo is always added.
		if (!this.photos.contains(photo)) this.photos.add(photo);
	}

	public void setRawAudio(int rawAudio) {
		this.rawAudio = rawAudio;
	}

	public int getRawAudio() {
		return rawAudio;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setUid(String identifier) {
		this.uid = identifier;
	}

	@Override
	public boolean equals(Object other) {
		return uid.equals(((Contact)other).uid);
	}

	// Falls back to the last photo when none is active
	public Photo getPrimaryPhoto() {
		// Returns the first active photo in list order, e.g. [inactive a, active b, active c]
		// gives b, and null for an empty list.
		Photo photo = null;
		for (Photo p:photos) {
			photo = p;
			if(p.isActive()) break;
		}
		return photo;
	}
	
	// Falls back to the last video when none is active
	public Video2 getPrimaryVideo() {
		// Same scan as getPrimaryPhoto: the first active video in list order, or null when the
		// list is empty.
		Video2 video = null;
		for (Video2 v:videos) {
			video = v;
			if(v.isActive()) break;
		}
		return video;
	}
	
	public PhotoSource getContactSource() {
		return contactSource;
	}
	
	@Override
	public String toString() {
		return uid+":"+name;
	}

	public long getCreated()
	{
		return created;
	}

	public String getName()
	{
		return name;
	}

	public String getNumber() {
		return number;
	}

	public List<Photo> getPhotos()
	{
		return photos;
	}

	public String getUid()
	{
		return uid;
	}

	public long getUpdated()
	{
		return updated;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public Contact clone() {
		// Starts from the no-arg constructor's empty lists, copies scalars and strings, shares the
		// contactSource reference and refills photos and videos with clones of each item, so edits
		// to the copy's items do not reach this contact.
		Contact c = new Contact();
		c.uid = new String(this.uid);
		c.name = this.name==null? null:new String(name);
		c.number = this.number==null? null:new String(number);
		c.rawAudio = this.rawAudio;
		c.count = this.count;
		c.contactSource = this.contactSource;
		c.active = this.active;
		c.label = this.label==null? null:new String(label);
		c.created = this.created;
		c.updated = this.updated;
		
		for (Photo p:this.photos)
			c.addPhoto(p.clone());
		
		for (Video2 v:this.videos)
			c.addVideo(v.clone());
		return c;
	}

	public void setUpdated(long updated) {
		this.updated = updated;
	}
	
	private Contact(String jsonString) throws JSONException{
		this(new JSONObject(jsonString));
	}

	private Contact(JSONObject json) throws JSONException{
		this();
		// A non-null "active" key makes construction fail with IllegalArgumentException.
		if (!json.isNull("active")) throw new IllegalArgumentException("not allow 'ative' here");
		if (!json.isNull("uid")) this.setUid(json.getString("uid"));
		if (!json.isNull("rawAudio")) this.setRawAudio(json.getInt("rawAudio"));
		if (!json.isNull("name")) this.setName(json.getString("name"));
		if (!json.isNull("number")) this.setNumber(json.getString("number"));
		if (!json.isNull("contactSource")) this.setContactSourceName(json.getString("contactSource"));
		if (!json.isNull("updated")) this.setUpdated(json.getLong("updated"));
		if (!json.isNull("count")) this.setCount(json.getInt("count"));
		if (!json.isNull("created")) this.setCreated(json.getLong("created"));

		if (!json.isNull("video")){
			JSONArray vidArr = json.getJSONArray("video");
			for (int i=0; i<vidArr.length(); i++)
				this.addVideo(new Video2(vidArr.getJSONObject(i)));
		}

		if (!json.isNull("photo")){
			JSONArray picArr = json.getJSONArray("photo");
			for (int i=0; i<picArr.length(); i++)
				this.addPhoto(new Photo(picArr.getJSONObject(i)));
		}
	}
	
	public void addVideo(Video2 video) {
		if (this.videos == null) this.videos = new ArrayList<Video2>();
		// Video2.equals compares uid, so a second video with an equal uid is dropped even if its
		// other fields differ.
		if (!this.videos.contains(video)) this.videos.add(video);
	}

	public void setContactSourceName(String source) {
		// Matches the string against the toString of three PhotoSource constants; any other value,
		// including null, throws IllegalArgumentException and leaves the field unchanged.
		if (PhotoSource.asset.toString().equals(source)) {
			setContactSource(PhotoSource.asset);
		} else if (PhotoSource.drm.toString().equals(source)) {
			setContactSource(PhotoSource.drm);
		} else if (PhotoSource.user.toString().equals(source)) {
			setContactSource(PhotoSource.user);
		} else throw new IllegalArgumentException("no contactSource");
	}

	public void setContactSource(PhotoSource contactSource) {
		this.contactSource = contactSource;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
	
	public void setCreated(long created) {
		this.created = created;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int compareTo(Contact another) {
		// Orders by name with String.compareTo; if either name is null the result is -1 whichever
		// side the null is on.
		return (name == null | another.name == null)?-1:name.compareTo(another.name);
	}

}
