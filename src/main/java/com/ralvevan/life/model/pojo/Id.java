/*
 * Keys an entry by its id string, alongside comments, exist and hidepic strings. equals compares
 * only the id, so two objects with the same id are equal whatever the other fields hold; toString
 * renders all fields as JSON.
 */
package com.ralvevan.life.model.pojo;

import com.google.gson.Gson;

import java.io.Serializable;

public class Id implements Serializable {
	private static final long serialVersionUID = 2092362228879871217L;

	public Id() {
	}

	public Id(String id) {
		this.id = id;
	}

	String id;

	String comments;

	String exist;
	String hidepic;

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (obj instanceof Id) {
			final Id id = (Id) obj;
			// The other object's id must be non-null here, since equals is called on it.
			return id.getId().equals(this.id);
		} else {
			return false;
		}

	}

	public String getComments() {
		return comments;
	}

	public String getExist() {
		return exist;
	}

	public String getHidepic() {
		return hidepic;
	}

	public String getId() {
		return id;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setExist(String exist) {
		this.exist = exist;
	}

	public void setHidepic(String hidepic) {
		this.hidepic = hidepic;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}
