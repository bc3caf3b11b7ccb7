/*
 * Drives a home screen that shows an image carousel and three tabbed lists, each filled from its
 * own JSON request on one Volley queue. onCreate calls initView first, which finds the views and
 * creates the queue, and then sends the four requests. Each success listener parses its response
 * into a field list and posts a message numbered 1 to 4 to dataHandler, which builds the carousel
 * pages or a list adapter from that field. Tapping a tab title shows that tab's list and underline
 * and hides the other two. A second handler moves the carousel forward one page every 3 s until
 * onDestroy removes its pending message.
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
import com.example.adapter.ApplyListViewAdapter;
import com.example.adapter.MyListViewAdapter;
import com.example.adapter.MyViewPagerAdapter;
import com.example.adapter.ReruitListViewAdapter;
import com.example.fragment.User;
import com.example.maoyandemo1.R;
import com.examplq.entity.BaseBean;
import com.examplq.entity.Carousel;
import com.examplq.entity.Data;
import com.examplq.entity.Results;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xUtils.UrlConfig;

public class CinemaActivity extends Activity
{
	/**
	 * Carousel pager; its current item index also picks which carousel URL a page tap sends.
	 */
	private ViewPager viewPager;
	/**
	 * Reassigned for each page inflated in case 1, so after the loop it refers only to the last
	 * page's image view.
	 */
	private TextView viewpager_img;
	private RequestQueue queue;
	private ArrayList<BaseBean> bean;
	/**
	 * Filled by addtp's listener, then read by case 1 and by each page's click through the pager
	 * position.
	 */
	private ArrayList<Carousel> carousels;
	/**
	 * Reassigned to a new list by tip, zszx and bkzn, but only tip adds rows to it; case 2 reads
	 * it when message 2 is handled.
	 */
	private ArrayList<Data> data;
	/**
	 * Recruit rows stored by zszx's listener, read by case 3 and by that list's row clicks.
	 */
	private ArrayList<Results> dlist;
	// 报考指南；
	private ArrayList<Results> dilist;
	private BitmapUtils bitmapUtils;
	private String Url;
	private ViewPager viewPager_mian;
	private TextView major_textView;
	private TextView recruit_textView;
	private TextView apply_textView;

	private TextView major_line;
	private TextView recruit_line;
	private TextView apply_line;

	private ListView recruit_list;
	/**
	 * Rows built in case 2 from data; the row click reads it by position.
	 */
	private ArrayList<User> list_major;

	private ListView major_list;
	private ArrayList<User> list_apply;
	private ListView apply_list;

	/**
	 * Message code for one carousel step; only handler acts on it, and onDestroy removes it.
	 */
	private static final int CHENGONE = 1;

	/**
	 * Carousel pages; case 1 appends to this list without clearing it, so a second carousel
	 * response would add its pages after the existing ones.
	 */
	private ArrayList<View> views = new ArrayList<View>();

	private int[] imgs =
	{ R.drawable.hot_screen_viewpager_1,
			R.drawable.hot_screen_viewpager_2, R.drawable.hot_screen_viewpager_3,
			R.drawable.hot_screen_viewpager_4 };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cinema);
        bitmapUtils=new BitmapUtils(this);
		// initView must run before the requests, because it creates the queue they are added to
		// and finds the views the handlers fill.
		initView();
		addtp();
		// The three list requests go out together; their responses can arrive in any order, and
		// each posts its own message.
		tip();zszx();bkzn();
		
		// Starts the carousel auto-advance on the scroll handler. The first step comes 2 s after
		// creation and each step reposts itself every 3 s.
		handler.sendEmptyMessageDelayed(CHENGONE, 2000);
	}


	private void initView()
	{
		queue = Volley.newRequestQueue(CinemaActivity.this);
		viewPager = findViewById(R.id.cinema_viewpager);

		major_textView = findViewById(R.id.major_textView);
        recruit_textView=findViewById(R.id.recruit_textView);
        apply_textView=findViewById(R.id.apply_textView);
		
		major_line=findViewById(R.id.major_line);
		recruit_line=findViewById(R.id.recruit_line);
		apply_line=findViewById(R.id.apply_line);

		// The field recruit_list holds the view with layout id major_list, and major_list holds
		// the one with id recruit_list; the tab listeners show and hide views by field.
		recruit_list = findViewById(R.id.major_list);
		major_list = findViewById(R.id.recruit_list);
		apply_list = findViewById(R.id.apply_list);

		recruit_list.setFocusable(false);
		major_list.setFocusable(false);
		apply_list.setFocusable(false);

		// The first tab starts selected; lists are set GONE so they take no space, while
		// underlines are INVISIBLE so they keep theirs.
		major_list.setVisibility(View.VISIBLE);
		major_line.setVisibility(View.VISIBLE);
		recruit_list.setVisibility(View.GONE);
		recruit_line.setVisibility(View.INVISIBLE);
		apply_line.setVisibility(View.INVISIBLE);
		apply_list.setVisibility(View.GONE);
		OnClick();
 
	}

	/**
	 * Each tab listener sets the same six visibilities that initView sets for the starting tab,
	 * with its own list and underline visible.
	 */
	public void OnClick()
	{
		major_textView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				major_list.setVisibility(View.VISIBLE);
				major_line.setVisibility(View.VISIBLE);
				recruit_list.setVisibility(View.GONE);
				recruit_line.setVisibility(View.INVISIBLE);
				apply_line.setVisibility(View.INVISIBLE);
				apply_list.setVisibility(View.GONE);
			}
		});
		recruit_textView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				recruit_list.setVisibility(View.VISIBLE);
				recruit_line.setVisibility(View.VISIBLE);
				major_list.setVisibility(View.GONE);
				major_line.setVisibility(View.INVISIBLE);
				apply_line.setVisibility(View.INVISIBLE);
				apply_list.setVisibility(View.GONE);
				
			}
		});
		apply_textView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				apply_line.setVisibility(View.VISIBLE);
				apply_list.setVisibility(View.VISIBLE);
				recruit_list.setVisibility(View.GONE);
				recruit_line.setVisibility(View.INVISIBLE);
				major_list.setVisibility(View.GONE);
				major_line.setVisibility(View.INVISIBLE);
				
			}
		});
		entry(R.id.major_button, MajorActivity.class);
		entry(R.id.Elegance_button, EleganceActivity.class);
		entry(R.id.school_take, SchoolTakeActivity.class);
		entry(R.id.Contact_button, ContactActivity.class);
	}

	// 首页的四个入口，各自打开对应的界面
	private void entry(int id, final Class<?> activity)
	{
		// findViewById returns null for an id missing from activity_cinema, which would make this
		// call throw during onCreate.
		findViewById(id).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(CinemaActivity.this, activity));
			}
		});
	}
	
	// 根据加载到的数据填充轮播图和三个列表
	Handler dataHandler = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg)
		{
			// The Handler is created in a field initializer, so it is bound to the thread that
			// builds the activity, the main thread. Each case reads the field its request listener
			// has just replaced.
			switch (msg.what)
			{
			case 1:
				// One page is inflated per carousel item; addtp assigns carousels before posting
				// message 1.
				for (int i = 0; i < carousels.size(); i++)
				{
					View view = View.inflate(CinemaActivity.this,
							R.layout.item_cinema_viewpager, null);
					viewpager_img = view
							.findViewById(R.id.item_cinema_viewpager_img);

					// The tap looks up the URL by the pager's current item, not by i; with page 2
					// showing, carousels.get(2)'s URL is sent whichever page view received the
					// tap.
					view.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							Intent intent = new Intent();
							intent.putExtra("imgUrl", carousels.get(
									viewPager.getCurrentItem()).getUrl());
							System.out.println(carousels.get(
									viewPager.getCurrentItem()).getUrl()
									+ "你真帅");

							intent.setClass(CinemaActivity.this,
									ViewpagerOnclickActivity.class);
							startActivity(intent);

						}
					});

					bitmapUtils.display(viewpager_img, carousels.get(i).getImg());

					views.add(view);
					// views为ViewPager的数据，每个view就是一个数据
				}
				// Each time this case runs, a new adapter is created over the accumulated views.
				MyViewPagerAdapter adapter = new MyViewPagerAdapter(views);
				viewPager.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case 2:
				// tip's rows are copied into User objects for MyListViewAdapter; the id is kept so
				// the row click can send it.
				list_major = new ArrayList<User>();
				for (int i = 0; i < data.size(); i++)
				{
					// name holds the summary and sum holds the title.
					User u = new User();
					u.setName(data.get(i).getSummary());
					u.setSum(data.get(i).getTitle());
					u.setImgurl(data.get(i).getImg());
					u.setId(data.get(i).getId());
					list_major.add(u);
				}
				// An empty result sends the hot-apply request again instead of showing an empty
				// list, and this repeats for as long as the response comes back empty.
				if(list_major.size()<=0)
				{
					tip();
				}else
				{
					
	                MyListViewAdapter adapterlist = new MyListViewAdapter(CinemaActivity.this, list_major);

					adapterlist.notifyDataSetChanged();
					major_list.setAdapter(adapterlist);
					// Sizes the list to show every row without scrolling. Each row is built and
					// measured with unspecified specs (0 is MeasureSpec.UNSPECIFIED), the heights
					// are summed, and count−1 dividers are added; for 3 rows of 120 px and a 2 px
					// divider, 360 + 2×2 = 364.
					int totalHeight = 0;
					for (int i = 0; i < adapterlist.getCount(); i++) {
						  // 计算子项View 的宽高
						View listItem = adapterlist.getView(i, null, major_list);
						listItem.measure(0, 0);
						  // 统计所有子项的总高度
						totalHeight += listItem.getMeasuredHeight();
						 }

					ViewGroup.LayoutParams params = major_list.getLayoutParams();
					  params.height = totalHeight
                           + (major_list.getDividerHeight() * (adapterlist.getCount()-1));
					  System.out.println("我是listview的高度"+params.height);
					  // listView.getDividerHeight()获取子项间分隔符的高度
					  // params.height设置ListView完全显示需要的高度
					  major_list.setLayoutParams(params);
					  // The click reads list_major by position when the tap happens.
					  major_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
						{
						  @Override
						public void onItemClick(
								AdapterView<?> parent, View view, int position,
								long id)
						{
							User u = list_major.get(position);
							if (u != null)
							{
								Intent intent=new Intent();
								intent.putExtra("extra", u.getId());
								intent.putExtra("title", u.getSum());
								intent.setClass(CinemaActivity.this,OnclickActivity.class);
								startActivity(intent);
							}
						}
						});
				}
				
				break;
			case 3:
				// org.json's getString turns a JSON null into the string "null", so a first row
				// with that id requests the list again instead of showing it. An empty list is
				// shown with no rows.
				if(!dlist.isEmpty() && dlist.get(0).getId().equals("null"))
				{
					zszx();
				}else
				{
					
				ReruitListViewAdapter readapter = new ReruitListViewAdapter(CinemaActivity.this, dlist);
				
				readapter.notifyDataSetChanged();
				recruit_list.setAdapter(readapter);
				// Uses the same full-height sizing as case 2, over the recruit adapter's rows.
				int totalHeight = 0;
				for (int i = 0; i < readapter.getCount(); i++)
				{
					// 计算子项View 的宽高
					View listItem = readapter.getView(i, null, recruit_list);
					listItem.measure(0, 0);
					// 统计所有子项的总高度
					totalHeight += listItem.getMeasuredHeight();
				}

				ViewGroup.LayoutParams params = recruit_list
						.getLayoutParams();
				           params.height = totalHeight
                                + (recruit_list.getDividerHeight() * (readapter.getCount()-1));
				         System.out.println("我是listview的高度"+params.height);
				         // listView.getDividerHeight()获取子项间分隔符的高度
				         // params.height设置ListView完全显示需要的高度
				         recruit_list.setLayoutParams(params);
				// Row clicks read dlist by position when the tap happens, so they follow whichever
				// list the latest recruit response stored.
				recruit_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						Results user = dlist.get(position);
						if (user != null)
						{
							Intent intent=new Intent();
							intent.putExtra("extra", dlist.get(position).getId());
							 intent.putExtra("title", dlist.get(position).getTitle());
								intent.setClass(CinemaActivity.this,OnclickActivity.class);
								startActivity(intent);
						}
					}
				});}
				break;
			case 4://报考指南
				// Same rule as case 3: a first row whose id reads "null" sends bkzn again.
				if(!dilist.isEmpty() && dilist.get(0).getId().equals("null"))
				{
					bkzn();
				}else
				{
					ApplyListViewAdapter resadapter = new ApplyListViewAdapter(CinemaActivity.this, dilist);
					resadapter.notifyDataSetChanged();
					apply_list.setAdapter(resadapter);
					
							
					// Uses the same full-height sizing as case 2, over the apply adapter's rows.
					int totalHeight = 0;
					for (int i = 0; i < resadapter.getCount(); i++)
					{
						// 计算子项View 的宽高
						View listItem = resadapter.getView(i, null, apply_list);
						listItem.measure(0, 0);
						// 统计所有子项的总高度
						totalHeight += listItem.getMeasuredHeight();
					}

					ViewGroup.LayoutParams params = apply_list
							.getLayoutParams();
					          params.height = totalHeight
                                    + (apply_list.getDividerHeight() * (resadapter.getCount()-1));
					     System.out.println("我是listview的高度"+params.height);
					         // listView.getDividerHeight()获取子项间分隔符的高度
					         // params.height设置ListView完全显示需要的高度
					         apply_list.setLayoutParams(params);
					apply_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id)
						{
							// 报考指南
							Results user = dilist.get(position);
							if (user != null)
							{
								Intent intent=new Intent();
								intent.putExtra("extra", dilist.get(position).getId());
								intent.putExtra("title", dilist.get(position).getTitle());
								intent.setClass(CinemaActivity.this,OnclickActivity.class);
								startActivity(intent);
							}
						}
					});
			
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removing the pending step ends the self-reposting loop; without this, the handler would
		// keep moving the pager of a destroyed activity every 3 s.
		handler.removeMessages(CHENGONE);
		// The request queue's threads end with the activity.
		queue.stop();
	}

	// 使用viewPager自动播放图片
	Handler handler = new Handler()
	{

		@Override
		public void dispatchMessage(Message msg)
		{
			switch (msg.what)
			{
			case CHENGONE:
				// Moves one page forward with animation, then posts the next step, so each step
				// schedules the one after it.
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
				handler.sendEmptyMessageDelayed(CHENGONE, 3000);
				break;

			default:
				break;
			}
			super.dispatchMessage(msg);
		}
	};
	
     //轮播图
	private void addtp()
	{
		try
		{
			// Expects a top-level "data" array whose objects each have id, title, img and url;
			// getString throws for a missing key, so one bad item sends control to the catch and
			// no message 1 is posted.
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					UrlConfig.getAppPictureInfo, null, new Response.Listener<JSONObject>()
					{

						@Override
						public void onResponse(JSONObject response)
						{
							JSONArray array;
							JSONObject object;
							 try
							{
								array = response.getJSONArray("data");
								 // A fresh list is assigned before parsing, so a parse failure
								 // leaves carousels partly filled but case 1 never runs for it.
								 carousels = new ArrayList<Carousel>();
		 						for (int i = 0; i < array.length(); i++)
								{
									object = array.getJSONObject(i);
									Carousel d = new Carousel();
									d.setId(object.getString("id"));
									d.setTitle(object.getString("title"));
									d.setImg(object.getString("img"));
									d.setUrl(object.getString("url"));
	

									carousels.add(d);
	
								}
 								dataHandler.sendEmptyMessage(1);
							} 
							  catch (JSONException e)
							{
									e.printStackTrace();
									Toast.makeText(CinemaActivity.this, "接受失败", Toast.LENGTH_LONG).show();
							}
		 						
	 
						}
					}, new Response.ErrorListener()
					{
						// A failed request leaves the carousel empty and is not retried; a toast
						// says so.
						@Override
						public void onErrorResponse(VolleyError error)
						{ 
							Toast.makeText(CinemaActivity.this, "接受失败", Toast.LENGTH_LONG).show();
						}
					});
			// The outer catch covers only building and queuing the request; network and parse
			// failures arrive through the listeners.
			queue.add(jsonObjectRequest);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	private void zszx()
	{
		try
		{
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(UrlConfig.zszx,
					null, new Response.Listener<JSONObject>()
					{

						@Override
						public void onResponse(JSONObject response)
						{
							JSONArray jsonArray;
							JSONObject array;  try
							{
								 
								// Unlike tip, the rows here sit under data.results, an object that
								// holds an array.
								array = response.getJSONObject("data");
								// data is reset to an empty list here even though this method
								// fills only dlist. Because case 2 reads data when its message is
								// handled, a recruit response handled between tip's response and
								// message 2 makes case 2 see no rows and request again.
								data = new ArrayList<Data>();
								dlist = new ArrayList<Results>(); 
								jsonArray = array.getJSONArray("results");
								for (int j = 0; j < jsonArray.length(); j++)
								{
									JSONObject obj = jsonArray.getJSONObject(j);
									Results s = new Results();
									s.setId(obj.getString("id"));
									s.setImg(obj.getString("img"));
									s.setTitle(obj.getString("title"));
									s.setSummary(obj.getString("summary"));
									s.setEtime(obj.getString("etime"));
									 
									dlist.add(s);
								}
								// Posted even for an empty results array; case 3 then shows the
								// list with no rows.
								dataHandler.sendEmptyMessage(3);
							} catch (JSONException e)
							{
								e.printStackTrace();
								Toast.makeText(CinemaActivity.this, "接受失败", Toast.LENGTH_LONG).show();
							}
						}
					}, new Response.ErrorListener()
					{
						// A failed request leaves the recruit list empty and a toast says so; only a
						// "null" first row triggers another request.
						@Override
						public void onErrorResponse(VolleyError error)
						{ 
							Toast.makeText(CinemaActivity.this, "接受失败", Toast.LENGTH_LONG).show();
						}
					});
			queue.add(jsonObjectRequest);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void bkzn()
	{
        try
		{
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					UrlConfig.BAOKAOZHINAN_URL, null, new Response.Listener<JSONObject>()
					{

						@Override
						public void onResponse(JSONObject response)
						{
							JSONArray jsonArray;
							JSONObject array;
							try
							{
								array = response.getJSONObject("data");
								// As in zszx, data is reset here too, with the same effect on a
								// pending message 2.
								data = new ArrayList<Data>();
								dilist = new ArrayList<Results>();
								jsonArray = array.getJSONArray("results");
								for (int j = 0; j < jsonArray.length(); j++)
								{
									JSONObject obj = jsonArray.getJSONObject(j);
									Results s = new Results();
									s.setId(obj.getString("id"));
									s.setImg(obj.getString("img"));
									s.setTitle(obj.getString("title"));
									s.setSummary(obj.getString("summary"));
									s.setEtime(obj.getString("etime"));
									dilist.add(s);
								}
								// Posted for any parsed array, empty or not.
								dataHandler.sendEmptyMessage(4);
							} catch (JSONException e)
							{
								e.printStackTrace();
								Toast.makeText(CinemaActivity.this, "接受失败", Toast.LENGTH_LONG).show();
							}
						}
					}, new Response.ErrorListener()
					{
						// A failed request shows a toast and leaves the apply list unfilled; only
						// a "null" first row in a successful response makes case 4 request again.
						@Override
						public void onErrorResponse(VolleyError error)
						{ 
							Toast.makeText(CinemaActivity.this, "接受失败", Toast.LENGTH_LONG).show();
						}
					});
			queue.add(jsonObjectRequest);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void tip()
	{
		try
		{
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					UrlConfig.hotapply, null, new Response.Listener<JSONObject>()
					{

						@Override
						public void onResponse(JSONObject response)
						{
							JSONArray array;
							JSONObject object;
							try
							{
								// Here data is a top-level array, and each row needs id, title,
								// img and summary.
								array = response.getJSONArray("data");
								data = new ArrayList<Data>();
								for (int i = 0; i < array.length(); i++)
								{
									object = array.getJSONObject(i);
									Data d = new Data();
									d.setId(object.getString("id"));
									d.setTitle(object.getString("title"));
									d.setImg(object.getString("img"));
									d.setSummary(object.getString("summary"));

									data.add(d);

								}
								// Posted even when the array is empty; case 2 then calls tip
								// again.
								dataHandler.sendEmptyMessage(2);
							} catch (JSONException e)
							{
								e.printStackTrace();
								Toast.makeText(CinemaActivity.this, "接受失败", Toast.LENGTH_LONG).show();
							}
						}
					}, new Response.ErrorListener()
					{
						// A network failure only shows a toast; unlike an empty response, it does
						// not lead to another request.
						@Override
						public void onErrorResponse(VolleyError error)
						{ 
							Toast.makeText(CinemaActivity.this, "接受失败", Toast.LENGTH_LONG).show();
						}
					});
			queue.add(jsonObjectRequest);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
