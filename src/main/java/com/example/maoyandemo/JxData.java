/*
 * Fetches one detail record and keeps its body text. setBody(url) queues a JSON request on a new
 * queue and returns at once. Only when the response arrives does the listener parse data.results
 * into a Bean and store its body. Until then getBody gives null, or the previous body.
 */
package com.example.maoyandemo;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.examplq.entity.Bean;
import com.examplq.entity.Data;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JxData {
	private String body;
	private Bean bean;
	private Context context;
	private RequestQueue queue;
	private ArrayList<Data> data;
	public JxData(Context context) {
		this.context = context;
	}
	/**
	 * Returns whatever the last parsed response stored; nothing here waits for a pending request.
	 */
	public String getBody() {
		return body;
	}
	public void setBody(String url) {
		// Each call makes its own queue from the stored context.
		queue = Volley.newRequestQueue(context);
		try {
			
			
			/*
			 * 发起请求
			 * 解析第一个json数据
			 */
			JsonObjectRequest request = new JsonObjectRequest(url,
					null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								// 最外面的大的data
								JSONObject result = response
										.getJSONObject("data");

								// 获取正文
								JSONObject obj = result
										.getJSONObject("results");
								bean = new Bean();
								bean.setId(obj.getString("id"));
								bean.setImg(obj.getString("img"));
	                            bean.setName(obj.getString("name"));
	                            bean.setSummary(obj.getString("summary"));
	                            bean.setBody(obj.getString("body"));
	                            // If parsing throws before this point, body keeps its old value.
	                            body = bean.getBody();
								

							} catch (JSONException e) {
								e.printStackTrace();
							}

							
						}
					}, new Response.ErrorListener() {

						// Errors are dropped silently, leaving body as it was.
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});

			// 将请求对象添加到请求队列当中
			
			queue.add(request);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
