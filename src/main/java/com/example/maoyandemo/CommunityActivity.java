/*
 * Builds a screen with an auto-advancing image carousel and two switchable news lists, filled from
 * three JSON requests that onCreate starts. Each Volley success listener parses its response into
 * a list field (carousels, dlist or dilist) and posts message 1, 2 or 3 to dataHandler.
 * dataHandler then builds the matching adapter and wires its clicks. The two lists are given a
 * fixed height equal to their full content, so every row shows without the list scrolling.
 * Separately, autoScrollHandler re-posts itself to advance the pager, and onDestroy cancels that
 * loop and stops the request queue.
 */
package com.example.maoyandemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.adapter.CommListViewAdapter;
import com.example.adapter.MyViewPagerAdapter;
import com.example.fragment.User;
import com.example.maoyandemo1.R;
import com.examplq.entity.Carousel;
import com.examplq.entity.Data;
import com.examplq.entity.Results;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xUtils.UrlConfig;

public class CommunityActivity extends Activity {
	private ViewPager viewPager;
	/**
	 * Carousel pages built in case CHENGONE of dataHandler; pages are appended here and handed to
	 * MyViewPagerAdapter once the loop ends.
	 */
	private ArrayList<View> views = new ArrayList<View>();
	// 显示图片
	private BitmapUtils bitmapUtils;
	/**
	 * dlist backs comm_list (message 2), dilist backs news_list_com (message 3), and carousels
	 * backs the pager (message 1); each is replaced wholesale by its response listener before the
	 * message is sent.
	 */
	private ArrayList<User> list_comm;
	private ArrayList<Data> data;
	private ArrayList<Results> dlist;
	private ArrayList<Results> dilist;
	private ArrayList<Carousel> carousels;
	private TextView viewpager_img;
	private ListView comm_list;
	private ListView news_list_com;
	private RequestQueue queue;
	private TextView xxxw;
	private TextView xxgg;
	private TextView xxxw_line;
	private TextView xxgg_line;
	/**
	 * Both handlers use this value as msg.what, but a message is delivered only to the handler
	 * that sent it, so the data message and the scroll tick never reach each other's handler.
	 */
	private static final int CHENGONE = 1;
	
	private int[] imgs = { R.drawable.hot_screen_viewpager_1,
			R.drawable.hot_screen_viewpager_2,
			R.drawable.hot_screen_viewpager_3,
			R.drawable.hot_screen_viewpager_4 };
	 /**
	  * Built on the main thread, so every branch below touches views safely; it is only reached
	  * after a response listener has filled the list that branch reads.
	  */
	 Handler dataHandler = new Handler() {
		 public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case CHENGONE:
				// One page per carousel entry; bitmapUtils loads each entry's img address into the
				// page's view asynchronously.
				for (int i = 0; i < carousels.size(); i++) {
					View view = View.inflate(CommunityActivity.this,
							R.layout.item_cinema_viewpager, null);
					viewpager_img = view
							.findViewById(R.id.item_cinema_viewpager_img);
					// The click reads the pager's current item at click time rather than the loop
					// index, so it opens whichever entry is showing; with page 2 visible it passes
					// carousels.get(2).getUrl() as "imgUrl".
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("imgUrl", carousels.get(viewPager.getCurrentItem()).getUrl());
							System.out.println(carousels.get(viewPager.getCurrentItem()).getUrl()+"你真帅");
							intent.setClass(CommunityActivity.this, ViewpagerOnclickActivity.class);
							startActivity(intent);
						}
					});
					bitmapUtils.display(viewpager_img, carousels.get(i)
							.getImg());
					views.add(view);
				}
				// The adapter is created only after every page is in views, so the pager sees the
				// full count at once.
				MyViewPagerAdapter adapter = new MyViewPagerAdapter(views);
				viewPager.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case 2:
				CommListViewAdapter speadapter = new CommListViewAdapter(
						CommunityActivity.this, dlist);
				speadapter.notifyDataSetChanged();
				comm_list.setAdapter(speadapter);
				// Sums each row's natural height plus the dividers between rows; for 5 rows of 120
				// px and a 2 px divider this gives 600 + 2 × 4 = 608.
				int totalHeight = 0;  
		        for (int i = 0; i < speadapter.getCount(); i++) {  
		            View listItem = speadapter.getView(i, null, comm_list);  
		            // measure(0, 0) passes UNSPECIFIED specs in both directions, so each row
		            // reports its own wanted height, unconstrained by the list's width or height.
		            listItem.measure(0, 0);  
		            totalHeight += listItem.getMeasuredHeight();  
		        }  
		  
		        ViewGroup.LayoutParams params = comm_list.getLayoutParams();  
		        params.height = totalHeight  
		                + (comm_list.getDividerHeight() * (speadapter.getCount() - 1));  
		        System.out.println("我是listview的高度"+params.height);
		        comm_list.setLayoutParams(params);
				comm_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions match dlist indexes because the adapter was built from dlist;
						// the row's id and title go to the detail screen.
						Results r = dlist.get(position);
						if (r != null) {
							Intent i = new Intent();
							i.putExtra("extra", dlist.get(position).getId());
							i.putExtra("title", dlist.get(position).getTitle());
							i.setClass(CommunityActivity.this,
									OnclickActivity.class);
							startActivity(i);
						}
					}
				});
				break;
			// Same steps as case 2, but for dilist and news_list_com, and clicks open
			// OnclickCommActivity instead.
			case 3:
				CommListViewAdapter commadapter = new CommListViewAdapter(
						CommunityActivity.this, dilist);
				commadapter.notifyDataSetChanged();
				news_list_com.setAdapter(commadapter);
				int h = 0;  
		        for (int i = 0; i < commadapter.getCount(); i++) {  
		            View listItem = commadapter.getView(i, null, comm_list);  
		            listItem.measure(0, 0);  
		            h += listItem.getMeasuredHeight();  
		        }  
		  
		        ViewGroup.LayoutParams param = news_list_com.getLayoutParams();  
		        param.height = h  
		                + (news_list_com.getDividerHeight() * (commadapter.getCount() - 1));  
		        System.out.println("我是listview的高度"+param.height);
		        news_list_com.setLayoutParams(param);
				news_list_com.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Results r = dilist.get(position);
						if (r != null) {
							Intent i = new Intent();
							i.putExtra("extra", dilist.get(position).getId());
							i.putExtra("title", dilist.get(position).getTitle());
							i.setClass(CommunityActivity.this,
									OnclickCommActivity.class);
							startActivity(i);
						}
					}
				});
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmapUtils = new BitmapUtils(this);
		setContentView(R.layout.activity_community);
		initView();
		addtp();
		addapplydata();
		addcommdata();
		onclick();
		addonclick();
		// The first pager advance comes 2 s after creation; each later one is scheduled 3 s after
		// the previous one by autoScrollHandler itself.
		autoScrollHandler.sendEmptyMessageDelayed(CHENGONE, 2000);

	}

	/**
	 * Leaves the first tab active: its underline is shown, and the second list and underline are
	 * hidden.
	 */
	private void initView() {
		queue = Volley.newRequestQueue(this);
		viewPager = findViewById(R.id.community_viewpager);
		comm_list = findViewById(R.id.news_list);
		news_list_com = findViewById(R.id.news_list_com);
		comm_list.setFocusable(false);
		news_list_com.setFocusable(false);
		xxxw = findViewById(R.id.xxxw);
		xxgg = findViewById(R.id.xxgg);
		xxxw_line = findViewById(R.id.xxxw_line);
		xxgg_line = findViewById(R.id.xxgg_line);
		xxxw_line.setVisibility(View.VISIBLE);
		xxgg_line.setVisibility(View.GONE);
		news_list_com.setVisibility(View.GONE);

	}
	/**
	 * First tab: shows comm_list and its underline and hides the other pair; it is the inverse of
	 * addonclick.
	 */
	private void onclick() {
		xxxw.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				xxxw_line.setVisibility(View.VISIBLE);
				xxgg_line.setVisibility(View.GONE);
				news_list_com.setVisibility(View.GONE);
				comm_list.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Second tab: shows news_list_com and its underline and hides the first pair.
	 */
	private void addonclick() {
		xxgg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				xxgg_line.setVisibility(View.VISIBLE);
				xxxw_line.setVisibility(View.GONE);
				news_list_com.setVisibility(View.VISIBLE);
				comm_list.setVisibility(View.GONE);
			}
		});
	}

	// 初始化list
	private void initList() {
		for (int i = 0; i < imgs.length; i++) {
			View view = View.inflate(this, R.layout.item_cinema_viewpager,
					null);
			TextView viewpager_img = view
					.findViewById(R.id.item_cinema_viewpager_img);
			viewpager_img.setBackgroundResource(imgs[i]);
			views.add(view);

		}
	}

	// 请求数据
	public void addapplydata() {
		try {
			JsonObjectRequest request = new JsonObjectRequest(
					UrlConfig.school_news, null,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								JSONObject jsonObject = response
										.getJSONObject("data");
								data = new ArrayList<Data>();
								dlist = new ArrayList<Results>();
								JSONArray results = jsonObject
										.getJSONArray("results");
								for (int i = 0; i < results.length(); i++) {
									JSONObject result = results
											.getJSONObject(i);
									Results r = new Results();
									r.setId(result.getString("id"));
									r.setImg(result.getString("img"));
									r.setTitle(result.getString("title"));
									r.setSummary(result.getString("summary"));
									r.setEtime(result.getString("etime"));
									dlist.add(r);
								}
								// Sent only after every item parsed, so case 2 never sees a partly
								// filled dlist.
								dataHandler.sendEmptyMessage(2);
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(CommunityActivity.this, "接受失败", Toast.LENGTH_LONG).show();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(CommunityActivity.this, "接受失败", Toast.LENGTH_LONG).show();
						}
					});
			queue.add(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Here "data" is itself the array, and each item needs only id, title and etime; as in
	 * addapplydata, one bad item aborts the list and message 3.
	 */
	public void addcommdata() {
		try {
			JsonObjectRequest request = new JsonObjectRequest(
					UrlConfig.Comm_URL, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
								JSONArray results = response
										.getJSONArray("data");
								dilist = new ArrayList<Results>();
								for (int i = 0; i < results.length(); i++) {
									JSONObject result = results
											.getJSONObject(i);
									Results r = new Results();
									r.setId(result.getString("id"));
									r.setTitle(result.getString("title"));
									r.setEtime(result.getString("etime"));
									dilist.add(r);
								}
								dataHandler.sendEmptyMessage(3);
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(CommunityActivity.this, "接受失败", Toast.LENGTH_LONG).show();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(CommunityActivity.this, "接受失败", Toast.LENGTH_LONG).show();
						}
					});
			queue.add(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the carousel entries; each item of the "data" array needs id, title, img and url,
	 * and success sends CHENGONE to dataHandler to build the pages.
	 */
	private void addtp() {
		try {
			JsonObjectRequest request = new JsonObjectRequest(
					UrlConfig.getAppPictureInfo, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
								JSONArray results = response
										.getJSONArray("data");
								carousels = new ArrayList<Carousel>();
								for (int i = 0; i < results.length(); i++) {
									JSONObject result = results
											.getJSONObject(i);
									Carousel carousel = new Carousel();
									carousel.setId(result.getString("id"));
									carousel.setTitle(result.getString("title"));
									carousel.setImg(result.getString("img"));
									carousel.setUrl(result.getString("url"));
									carousels.add(carousel);
								}
								dataHandler.sendEmptyMessage(CHENGONE);
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(CommunityActivity.this, "接受失败", Toast.LENGTH_LONG).show();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(CommunityActivity.this, "接受失败", Toast.LENGTH_LONG)
									.show();
						}
					});
			queue.add(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setAdapter() {
		MyViewPagerAdapter adapter = new MyViewPagerAdapter(views);
		viewPager.setAdapter(adapter);
	}

	/**
	 * Each tick moves the pager one page forward with animation. ViewPager clamps the index to its
	 * last page, so once there the ticks keep it in place.
	 */
	Handler autoScrollHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case CHENGONE:
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
				// Re-posting from inside the handler keeps the loop running until onDestroy
				// removes the pending message.
				autoScrollHandler.sendEmptyMessageDelayed(CHENGONE, 3000);
				break;

			default:
				break;
			}
			super.dispatchMessage(msg);
		}
	};

	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending tick ends the loop; without this, a tick already queued would still
		// run after the screen closes.
		autoScrollHandler.removeMessages(CHENGONE);
		// The request queue's threads end with the screen too.
		queue.stop();
	}

}
