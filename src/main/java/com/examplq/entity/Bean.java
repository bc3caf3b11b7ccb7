/*
 * Holds six string fields, each set through a setter. Body is the only field that also has a
 * getter.
 */
package com.examplq.entity;

public class Bean {
	private String id;
	private String img;
	private String name;
	private String summary;
	private String body;
	private String title;

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
