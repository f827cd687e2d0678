/*
 * Holds one photo's identifiers, file paths, date, active flag and raw value, with a JSON form
 * used inside Contact and Video2 and a clone used by their deep copies.
 */
package evveza.model;

import java.io.Serializable;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class Photo implements Serializable, Cloneable{
	private String uid;
	private String remoteUri;
	private String filePath;
	private String fileThumbPath;
	private long date;
	private boolean active;
	private int raw;

	public Photo() {
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileThumbPath(String fileThumbPath) {
		this.fileThumbPath = fileThumbPath;
	}

	public void setRemoteUri(String remoteUri) {
		this.remoteUri = remoteUri;
	}

	public void setUid(String identifier) {
		this.uid = identifier;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFileThumbPath() {
		return fileThumbPath;
	}

	public int getRaw() {
		return raw;
	}

	public String getUid() {
		return uid;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * active is written as 1 or 0 and raw is always written, while date appears only when positive
	 * and null strings are left out; exceptions are logged and the partial object is returned.
	 */
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		try{
			if (this.uid != null) json.put("uid", this.uid);
			if (remoteUri != null) json.put("remoteUri", this.remoteUri);
			if (this.filePath != null) json.put("filePath", this.filePath);
			if (this.fileThumbPath != null) json.put("fileThumbPath", this.fileThumbPath);
			if (this.date > 0) json.put("date", this.date);
			json.put("active", this.active?1:0);
			json.put("raw", this.raw);
		} catch (Exception e) {
			Logger.error("evveza:Photo",e.getMessage());
		}
		return json;
	}

	/**
	 * Each key is optional; active becomes true only for the integer 1, so 0 or any other number
	 * reads as false.
	 */
	public Photo(JSONObject json) throws JSONException{
		if (!json.isNull("uid")) this.setUid(json.getString("uid"));
		if (!json.isNull("remoteUri")) this.setRemoteUri(json.getString("remoteUri"));
		if (!json.isNull("filePath")) this.setFilePath(json.getString("filePath"));
		if (!json.isNull("date")) this.setDate(json.getLong("date"));
		if (!json.isNull("active")) this.setActive(json.getInt("active") == 1);
		if (!json.isNull("raw")) this.setRaw(json.getInt("raw"));
		if (!json.isNull("fileThumbPath")) this.setFileThumbPath(json.getString("fileThumbPath"));
	}

	public void setDate(long date) {
		this.date = date;
	}
	
	/**
	 * Protected, but Contact and Video2 reach it through package access. There is no equals
	 * override, so the copy is a distinct instance that Contact.addPhoto will not treat as a
	 * duplicate.
	 */
	@Override
	protected Photo clone() {
		Photo p = new Photo();
		p.uid = new String(uid);
		p.remoteUri = remoteUri==null? null:new String(remoteUri);
		p.filePath = filePath==null? null:new String(filePath);
		p.fileThumbPath = fileThumbPath==null? null:new String(fileThumbPath);
		p.date = this.date;
		p.active = this.active;
		p.raw = this.raw;
		return p;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setRaw(int raw) {
		this.raw = raw;
	}
}
