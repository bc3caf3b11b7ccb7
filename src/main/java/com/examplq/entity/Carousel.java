/*
 * Holds four strings for a slide. img and url have getters and setters, while id and title only
 * have setters.
 */
package com.examplq.entity;

public class Carousel {
	private String id;
	private String title;
	private String img;
	private String url;

	public void setId(String id) {
		this.id = id;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
