/*
 * Shows a carousel and a list loaded by two independent JSON requests. onCreate makes the queue
 * and views, then addtp requests carousel entries and tp requests list entries. Each response is
 * parsed into its own list and posts message 1 or 2. The responses can arrive in either order, so
 * each handler branch reads only the list its own request filled. Message 1 builds a pager page
 * per carousel entry, each opening ViewpagerOnclickActivity with that entry's url. Message 2 turns
 * data into User rows that open OnclickActivity with the tapped id and title.
 */
package com.example.maoyandemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.adapter.MyListViewAdapter;
import com.example.adapter.MyViewPagerAdapter;
import com.example.fragment.User;
import com.example.maoyandemo1.R;
import com.examplq.entity.Carousel;
import com.examplq.entity.Data;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xUtils.UrlConfig;

/**
 * 大热上映界面
 */
public class MajorActivity extends Activity {
	private ViewPager viewPager;
	private ListView listview_major;
	/**
	 * Built in message 2 from data in the same order, so a list position indexes both this list
	 * and data.
	 */
	private ArrayList<User> list_major;
	private ArrayList<User> list_major_zh;
	private ImageView title_back;
	private ArrayList<Data> data;

	/**
	 * 网络访问所需要的东西
	 */
	private RequestQueue queue;
	/**
	 * Filled by the addtp response; page i of the pager shows entry i.
	 */
	private ArrayList<Carousel> carousels;
	/**
	 * imgs图片的数组
	 */
	private int imgs[]=new int[]{
			R.drawable.hot_screen_viewpager_1,
			R.drawable.hot_screen_viewpager_2,
			R.drawable.hot_screen_viewpager_3,
			R.drawable.hot_screen_viewpager_4,
	};
	/**
	 * 适用于显示网络图片的类
	 */
	private BitmapUtils bitmapUtils;

	/**
	 * Reassigned for each page while message 1 builds the pager; it only refers to the page
	 * currently being set up.
	 */
	private TextView viewpager_img;
	
    /**
     * Holds the pages built in message 1; the handler appends to it without clearing it first.
     */
    private ArrayList<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_major);

		super.onCreate(savedInstanceState);
		// initview must come before addtp and tp because both add their requests to the queue
		// created there. bitmapUtils is ready before any response can reach message 1.
		initview();
		bitmapUtils = new BitmapUtils(MajorActivity.this);
		addtp();
		tp();
	}

	private void initview() {
		// 初始化VolLey请求队列
		queue = Volley.newRequestQueue(MajorActivity.this);
		// 找到子控件的位置
		viewPager = findViewById(R.id.major_viewpager);
		listview_major = findViewById(R.id.listView_major);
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
	Handler handler =new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// One inflated page per carousel entry; an empty carousel list gives an adapter
				// with no pages.
				for (int i = 0; i < carousels.size(); i++) {
					View view = View.inflate(MajorActivity.this,R.layout.item_cinema_viewpager, null);
					viewpager_img = view.findViewById(R.id.item_cinema_viewpager_img);
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							// Uses the pager's current item rather than the loop index. Since
							// pages follow carousel order, the shown page's position is the
							// matching carousel index. For example, tapping the third page gives
							// getCurrentItem() 2 and the url of carousels.get(2).
							intent.putExtra("imgUrl", carousels.get((viewPager.getCurrentItem())).getUrl());
							System.out.println(carousels.get((viewPager.getCurrentItem())).getUrl()+"你真帅");
							intent.setClass(MajorActivity.this, ViewpagerOnclickActivity.class);
							startActivity(intent);
							
						}
					});
					// Loads this entry's image URL into the page's view through BitmapUtils.
					bitmapUtils.display(viewpager_img, carousels.get(i).getImg());
					views.add(view);
				}
				MyViewPagerAdapter adapter = new MyViewPagerAdapter(views);
				viewPager.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				
				break;
			case 2:
				list_major = new ArrayList<User>();
				// The fields cross over here: summary goes to setName and title to setSum, while
				// the image URL is kept as is.
				for (int i = 0; i < data.size(); i++) {
					User u = new User();
					u.setName(data.get(i).getSummary());
					u.setSum(data.get(i).getTitle());
					u.setImgurl(data.get(i).getImg());
					list_major.add(u);
				}
			
				MyListViewAdapter adapterlist = new MyListViewAdapter(MajorActivity.this, list_major);
				adapterlist.notifyDataSetChanged();
				listview_major.setAdapter(adapterlist);
				/**
				 * 列表项点击，跳转到详情界面
				 */
				listview_major.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						User u = list_major.get(position);
						if (u != null) {
							Intent intent = new Intent();
							// id and title come from data, not from u, relying on list_major and
							// data sharing indices.
							intent.putExtra("extra", data.get(position).getId());
							intent.putExtra("title", data.get(position).getTitle());
							intent.setClass(MajorActivity.this,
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
	
	
	
	private void tp(){
		try {
			/*
			 * 发起请求
			 */
			JsonObjectRequest request = new JsonObjectRequest(UrlConfig.hotapply,
					null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {


							try {
								//获取正文
								JSONArray array = response.getJSONArray("data");
								// A fresh list per response; message 2 rebuilds the rows from it.
								data = new ArrayList<Data>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject arr = array.getJSONObject(i);
									Data a = new Data();
									// A missing key throws JSONException, which stops the parse
									// before message 2 and shows the failure toast.
									a.setId(arr.getString("id"));
									a.setTitle(arr.getString("title"));
									a.setImg(arr.getString("img"));
									a.setSummary(arr.getString("summary"));
								
									// 将数值存入List中
									data.add(a);
								}
							
								handler.sendEmptyMessage(2);
							} catch (JSONException e) {
								
								e.printStackTrace();
								Toast.makeText(MajorActivity.this, "接受失败", Toast.LENGTH_LONG).show();
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Errors only show a toast; no message is sent, so the list stays as
							// it was.
							Toast.makeText(MajorActivity.this, "接受失败", Toast.LENGTH_LONG).show();
						}
					});

			// 将请求对象添加到请求队列当中
			queue.add(request);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 请求网络
	 */
	private void addtp() {
		try {
			/*
			 * 发起请求
			 */
			JsonObjectRequest request = new JsonObjectRequest(UrlConfig.getAppPictureInfo,
					null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {


							try {
								//获取正文
								JSONArray array = response.getJSONArray("data");
								// Same pattern as tp: every entry is parsed first, and message 1
								// is posted only if all of them parsed.
								carousels = new ArrayList<Carousel>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject arr = array.getJSONObject(i);
									Carousel a = new Carousel();
									a.setId(arr.getString("id"));
									a.setTitle(arr.getString("title"));
									a.setImg(arr.getString("img"));
									// url is what a page tap passes on as "imgUrl".
									a.setUrl(arr.getString("url"));
									
									// 将数值存入List中
									carousels.add(a);
								}
							
								handler.sendEmptyMessage(1);
							} catch (JSONException e) {
								
								e.printStackTrace();
								Toast.makeText(MajorActivity.this, "接受失败", Toast.LENGTH_LONG).show();
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(MajorActivity.this, "接受失败", Toast.LENGTH_LONG)
							.show();
						}
					});

			// 将请求对象添加到请求队列当中
			queue.add(request);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
   
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// The request queue's threads end with the screen.
		queue.stop();
	}
}
