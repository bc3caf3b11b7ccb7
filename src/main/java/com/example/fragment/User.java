/*
 * Plain holder of four strings with getters and setters; MyListViewAdapter reads name, sum and
 * imgurl to fill one row.
 */
package com.example.fragment;

public class User {
	private String name;
	private String sum;
	private String imgurl;
	private String id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
