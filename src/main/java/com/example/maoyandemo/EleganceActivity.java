/*
 * Shows a list of items fetched as JSON and opens a detail screen for the tapped one. onCreate
 * creates the Volley queue and views in initview, then addData queues a request. Its listener
 * parses data.results into dlist and posts message 3. The handler branch for message 3 builds the
 * adapter over dlist and sets the item click listener. A tap passes that item's id and title to
 * OnclickActivity, and onDestroy stops the queue.
 */
package com.example.maoyandemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.adapter.EleganceListViewAdapter;
import com.example.maoyandemo1.R;
import com.examplq.entity.Data;
import com.examplq.entity.Results;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xUtils.UrlConfig;

public class EleganceActivity extends Activity{

	/**
	 * Rebuilt on each successful response. The adapter and the click listener both index into this
	 * same list, so a list position is also a dlist index.
	 */
	private ArrayList<Results> dlist;
	private ListView listview_elegance;
	private RequestQueue queue;
	private ArrayList<Data> data;
    /**
     * bitmapUtils类，用于加载网络图片
     */
    private BitmapUtils bitmapUtils;
    private ImageView title_back;
    
    private ArrayList<View> views = new ArrayList<View>();
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_elegance);
		bitmapUtils = new BitmapUtils(EleganceActivity.this);
		super.onCreate(savedInstanceState);
		// initview must come first, since addData adds its request to the queue that initview
		// creates.
		initview();
		addData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The request queue's threads end with the screen.
		queue.stop();
	}
	/**
	 * 初始化基本控件
	 */
	private void initview(){
		//初始化VolLey请求队列
		queue = Volley.newRequestQueue(EleganceActivity.this);
		listview_elegance = findViewById(R.id.elegance_list);
		title_back = findViewById(R.id.title_back);
		OnClick();
	}
	private void OnClick(){
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}
	/**
	 * Created on the thread that builds the activity, so the adapter setup for message 3 runs on
	 * that thread's looper. Other message codes are ignored.
	 */
	Handler handler =new Handler(){
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		
		case 3:
			//增加当中的数据
			EleganceListViewAdapter readapter = new EleganceListViewAdapter(
					EleganceActivity.this, dlist);
			// 通知更新
			readapter.notifyDataSetChanged();
			// Each message 3 makes and sets a new adapter over the current dlist.
			listview_elegance.setAdapter(readapter);
			/**
			 * 监听
			 */
			listview_elegance.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Results user = dlist.get(position);
					if (user != null) {
						Intent intent = new Intent();
						// OnclickActivity reads "extra" as the id for its detail URL and "title"
						// for its header text.
						intent.putExtra("extra", user.getId());
						intent.putExtra("title", user.getTitle());
						intent.setClass(EleganceActivity.this,
								OnclickActivity.class);
						startActivity(intent);
					}
				}
			});
			
			break;
		default:
			break;
		}
	};
};
	/**
	 * 请求网络
	 */
	private void addData() {
		try {
			/*
			 * 发起请求
			 */
			JsonObjectRequest request = new JsonObjectRequest(UrlConfig.Elegance,
					null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {


							try {
								//获取正文
								JSONObject result = response.getJSONObject("data");
								data = new ArrayList<Data>();
								// A fresh list per response, so a repeated response replaces the
								// rows instead of appending to them.
								dlist = new ArrayList<Results>();
								JSONArray jsonArray = result
										.getJSONArray("results");
								// An empty results array leaves dlist empty, and message 3 still
								// sets an empty adapter.
								for (int j = 0; j < jsonArray.length(); j++) {

									JSONObject obj = jsonArray.getJSONObject(j);

									Results s = new Results();
									// getString throws JSONException when a key is absent. That
									// skips the remaining items and message 3, and shows the
									// failure toast instead.
									s.setId(obj.getString("id"));
									s.setImg(obj.getString("img"));
									s.setTitle(obj.getString("title"));
									s.setSummary(obj.getString("summary"));
									s.setEtime(obj.getString("etime"));
									
									
									// 将数值存入List中
									dlist.add(s);

								}
								handler.sendEmptyMessage(3);
							} catch (JSONException e) {
								
								e.printStackTrace();
								Toast.makeText(EleganceActivity.this, "接受失败", Toast.LENGTH_LONG).show();
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Network and HTTP errors give the same toast as a parse failure, and
							// dlist is left unchanged.
							Toast.makeText(EleganceActivity.this, "接受失败", Toast.LENGTH_LONG).show();
						}
					});

			// 将请求对象添加到请求队列当中
			queue.add(request);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
