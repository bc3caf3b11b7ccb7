/*
 * Article record read by ReruitListViewAdapter and its subclasses. The title goes into the first
 * text view, and etime or summary goes into the second. img can be set but has no getter.
 */
package com.examplq.entity;

public class Results {
	private String id;
	private String img;
	private String title;
	private String summary;
	private String etime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}
}
