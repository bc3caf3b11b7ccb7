/*
 * Holds the id, title, img and summary strings, each with a getter and a setter. The class adds no
 * other logic or rules on these values.
 */
package com.examplq.entity;

public class Data {
	private String id;
	private String title;
	private String img;
	private String summary;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
