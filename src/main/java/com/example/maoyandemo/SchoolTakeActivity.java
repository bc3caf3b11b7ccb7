/*
 * Shows three school pages as tabs. On creation it fires three independent Volley requests; each
 * reads data.results into its own Bean and posts its own handler code (1, 2 or 3). The handler
 * calls the matching setup method, which cleans that bean's body, wraps it in a page with CSS and
 * a size-fixing script, and loads it into one of three WebViews. Three click listeners switch tabs
 * by showing one WebView and its underline while hiding the other two. Responses may arrive in any
 * order, and each touches only its own bean and view.
 */
package com.example.maoyandemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.maoyandemo1.R;
import com.examplq.entity.Bean;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.safety.Safelist;

import xUtils.UrlConfig;

/**
 * <p>学校概况
 * 	
 * </p>
 */

public class SchoolTakeActivity extends Activity {
	private RequestQueue queue;
	private ImageView back;
	/**
	 * Each bean is null until its own response parses. Its setup method reads it, so that method
	 * must run only after the matching message.
	 */
	private Bean schoolBean, leadershipBean,alumniBean;
	/**
	 * Only one of these views is visible at a time: web starts visible and the other two start
	 * GONE.
	 */
	private WebView web,web_lingdao,web_xiaoyou; //"三个web控件"
	// item栏击栏
	private TextView major_textView,recruit_textView,apply_textView; 
	// 下划线栏
	private TextView major_line,recruit_line,apply_line;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.activity_schooltake);
		super.onCreate(savedInstanceState);
		initview();
		onclick();
		// The three requests are queued back to back and run concurrently; nothing waits for one
		// before starting another.
		addtp();
		addlingdao();
		addxiaoyou();
		// Listeners are attached after the requests are queued. Taps and response callbacks both
		// run on the main thread, so they never run at the same time.
		addonclick();
		adddclick();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The request queue's threads end with the screen.
		queue.stop();
	}

	// 初始化控件
	private void initview() {
		queue = Volley.newRequestQueue(this);
		major_textView = findViewById(R.id.major_textView);
		major_line = findViewById(R.id.major_line);
		recruit_textView = findViewById(R.id.recruit_textView);
		recruit_line = findViewById(R.id.recruit_line);
		apply_textView = findViewById(R.id.apply_textView);
		apply_line = findViewById(R.id.apply_line);
		web = findViewById(R.id.webview_school);
		// The initial state matches the first tab: its line is visible and the others are
		// INVISIBLE, so they keep their space in the layout.
		major_line.setVisibility(View.VISIBLE);
		recruit_line.setVisibility(View.INVISIBLE);
		apply_line.setVisibility(View.INVISIBLE);
		web_lingdao = findViewById(R.id.webview_lingdao);
		web_xiaoyou = findViewById(R.id.webview_jcxy);
		web_lingdao.setVisibility(View.GONE);
		web_xiaoyou.setVisibility(View.GONE);
		back = findViewById(R.id.title_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Maps codes 1, 2 and 3 to the three setup methods and ignores other codes. Each code is
	 * posted only after its bean is filled.
	 */
	Handler handler = new Handler(){
		public void dispatchMessage(Message msg) {
			switch(msg.what){
			case 1:
				webSet();
				break;
			case 2:
				weblingdaoSet();
				break;
			case 3:
				webxiaoyouSet();
				break;
			}
		};
	};
	
	/**
	 * Renders the first tab from schoolBean. The two other setup methods follow the same steps,
	 * differing mainly in which tags their script resizes and in the image width cap.
	 */
	@SuppressLint("JavascriptInterface")
	private void webSet() {
		web.getSettings().setDefaultTextEncodingName("utf-8");
		web.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 缩放比例
		web.setInitialScale(5);
		// 支持缩放
		web.getSettings().setSupportZoom(true);
		web.getSettings().setBuiltInZoomControls(true);//当设置为false的时候，就不能放大缩小了，如果为true则可以用手势进行方法缩小操作
	    web.getSettings().setSupportZoom(true);
	    web.getSettings().setTextSize(WebSettings.TextSize.LARGEST);

		// The body comes over the network: only its layout tags and styles stay, no scripts.
		String str = Jsoup.clean(schoolBean.getBody(), Safelist.relaxed().addAttributes(":all", "style", "id", "align"));
		// The script runs from the body's onload, so its inline styles override the CSS rules that
		// follow. The head ends with an open img{ rule that f closes.
		String string_head = "<!DOCTYPE html><html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>"
				+"<script>"//js代码
				+"function changeFontSize() {"
				+"var spans = document.getElementsByTagName('span');"
				+"for(i = 0; i < spans.length; i++) {"
				+"spans[i].style.fontSize = '50sp';"
				+"spans[i].style.lineHeight = 1.6;}"
				+"var imgs= document.getElementsByTagName('img');" //设置图片的宽和高
				+"for(i = 0; i < imgs.length; i++){"
				+ "imgs[i].style.width = '1200px';"
				+ "imgs[i].style.height = '1200px';}"

				+"var divs = document.getElementsByTagName('div');"
				+"for(i = 0; i < divs.length; i++){"
					+"divs[i].style.fontSize = '40px';"
					+"divs[i].style.lineHeight = 1.6;}"
				+"var ps = document.getElementsByTagName('p');"
				+"for(i = 0; i < ps.length; i++) {"
				+"ps[i].style.fontSize = '30  px';"
				+"ps[i].style.lineHeight = 1.6;}"
				+"}"
				+"</script>"
				+ "<style>" + "body { margin-right: 5%; margin-left: 5%;"
				+ "padding: 2; background-color: #ffffff;"
				+ "font-size:32px;" + " line-height: 1.6;"
				+ "text-align:left; }"
				+ "table{"
				+ " border: 1px solid #ccc; width: 100%; margin: 0; padding: 0; border-collapse: collapse; border-spacing: 0;}"
				+ " table tr { border: 1px solid #ddd; padding: 5px; }"
				+ "table th, table td { padding: 10px; text-align: center; } "
				+ "table th { text-transform: uppercase; font-size: 32px; letter-spacing:1px; } img{";
		// 获取屏幕宽度
		DisplayMetrics metric = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Example: a 1080 by 1920 screen gives max-width 1280px, wider than the screen, and
		// max-height 960px.
		float w = metric.widthPixels+200; 
		float h = metric.heightPixels/2;
		// 强制图片符合屏幕的尺寸
		String f = String.format(Locale.ROOT, "margin: auto; max-width: %fpx; max-height: %fpx;}", w,h);
		String html = string_head + f + "</style></head>"+"<body onload=\"changeFontSize();\">"+ str
				+ "</body></html>";
		// baseurl:html中有相对路径地址时使用，例如图片地址，这个baseUrl路径表示时，用户可以直接取到画面中所要取的相应图片
		web.loadDataWithBaseURL(null, html, "text/html", "utf-8",
				null);
		System.out.println("大爷我是a:" + html);
		// Replaces the 5 percent scale set earlier in this method, since the last call wins.
		web.setInitialScale(80);
	}
	/**
	 * Renders the second tab from leadershipBean.
	 */
	private void weblingdaoSet() {
				web_lingdao.getSettings().setDefaultTextEncodingName("utf-8");
				web_lingdao.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
				web_lingdao.getSettings().setJavaScriptEnabled(true);
				web_lingdao.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				// 缩放比例
				web_lingdao.setInitialScale(5);
				// 支持缩放
				web_lingdao.getSettings().setSupportZoom(true);
				web_lingdao.getSettings().setBuiltInZoomControls(true);//当设置为false的时候，就不能放大缩小了，如果为true则可以用手势进行方法缩小操作
			    web_lingdao.getSettings().setSupportZoom(true);
			    web_lingdao.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
		
				// The body comes over the network: only its layout tags and styles stay, no scripts.
				String str = Jsoup.clean(leadershipBean.getBody(), Safelist.relaxed().addAttributes(":all", "style", "id", "align"));
				// Unlike the other two pages, this script has no img rule and appends
				// text-align:center to the element with id app_body. The safelist keeps id
				// attributes, which is what lets getElementById still find that element after
				// cleaning.
				String string_head = "<!DOCTYPE html><html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>"
						+"<script>"//js代码
						+"function changeFontSize() {"
						+"var spans = document.getElementsByTagName('span');"
						+"for(i = 0; i < spans.length; i++) {"
						+"spans[i].style.fontSize = '50sp';"
						+"spans[i].style.lineHeight = 1.6;}"
						+"var divs = document.getElementsByTagName('div');"
						+"for(i = 0; i < divs.length; i++){"
							+"divs[i].style.fontSize = '40px';"
							+"divs[i].style.lineHeight = 1.6;}"
						+"var ps = document.getElementsByTagName('p');"
						+"for(i = 0; i < ps.length; i++) {"
						+"ps[i].style.fontSize = '30  px';"
						+"ps[i].style.lineHeight = 1.6;}"
						+"var d1 = document.getElementById('app_body');"//id等于app_body的部分改变
						+"d1.style.cssText += 'text-align:center'" //让div中的内容居中
						+"}"
						+"</script>"
						+ "<style>" + "body { margin-right: 5%; margin-left: 5%;"
						+ "padding: 2; background-color: #ffffff;"
						+ "font-size:32px;" + " line-height: 1.6;"
						+ "text-align:left; }"
						+ "table{"
						+ " border: 1px solid #ccc; width: 100%; margin: 0; padding: 0; border-collapse: collapse; border-spacing: 0;}"
						+ " table tr { border: 1px solid #ddd; padding: 5px; }"
						+ "table th, table td { padding: 10px; text-align: center; } "
						+ "table th { text-transform: uppercase; font-size: 32px; letter-spacing:1px; } img{";
				// 获取屏幕宽度
				DisplayMetrics metric = new DisplayMetrics();
				getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
				// Images here are capped narrower than the screen: 1080 wide gives 960px, while
				// the other two tabs add 200.
				float w = metric.widthPixels-120; 
				float h = metric.heightPixels/2;
				// 强制图片符合屏幕的尺寸
				String f = String.format(Locale.ROOT, "margin: auto; max-width: %fpx; max-height: %fpx;}", w,h);
				String html = string_head + f + "</style></head>"+"<body onload=\"changeFontSize();\">"+ str
						+ "</body></html>";
				// baseurl:html中有相对路径地址时使用，例如图片地址，这个baseUrl路径表示时，用户可以直接取到画面中所要取的相应图片
				web_lingdao.loadDataWithBaseURL(null, html, "text/html", "utf-8",
						null);
				web_lingdao.setInitialScale(80);
			    
	}

	/**
	 * Renders the third tab from alumniBean. Its script zeroes left margins on p and img and
	 * stretches p to 100 percent, so both line up with the body margins.
	 */
	private void webxiaoyouSet() {
		web_xiaoyou.getSettings().setDefaultTextEncodingName("utf-8");
		web_xiaoyou.getSettings().setJavaScriptEnabled(true);
		web_xiaoyou.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
		web_xiaoyou.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 缩放比例
		web_xiaoyou.setInitialScale(5);
		// 支持缩放
		web_xiaoyou.getSettings().setSupportZoom(true);
		web_xiaoyou.getSettings().setBuiltInZoomControls(true);//当设置为false的时候，就不能放大缩小了，如果为true则可以用手势进行方法缩小操作

		// The body comes over the network: only its layout tags and styles stay, no scripts.
		String str = Jsoup.clean(alumniBean.getBody(), Safelist.relaxed().addAttributes(":all", "style", "id", "align"));
		String string_head = "<!DOCTYPE html><html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>"
				+ "<script>"
				+
					"function changeFontSize() {"
						+"var spans = document.getElementsByTagName('span');"
						+"for(i = 0; i < spans.length; i++) {"
							+"spans[i].style.fontSize = '50px';"
							+"spans[i].style.lineHeight = 1.6;}"
						+"var ps = document.getElementsByTagName('p');"
						+"for(i = 0; i < ps.length; i++) {"
							+"ps[i].style.fontSize = '40px';"
							+"ps[i].style.lineHeight = 1.6;"
							+"ps[i].style.marginLeft = '0px';"	
							+"ps[i].style.width = '100%';}"

						+"var imgs = document.getElementsByTagName('img');"
						+"for(i = 0; i < imgs.length; i++) {"
						+"imgs[i].style.marginLeft = '0px';"	
						+"imgs[i].style.marginTop = '0px';"	
						+"imgs[i].style.width = '1200px';"	
						+"imgs[i].style.height = '1200px';}"	
						
						+"}"
				+ "</script>"
				+ "<style>" + "body { margin-right: 5%; margin-left: 5%;"
				+ "padding: 2; background-color: #ffffff;"
				+ "font-size:32px;" + " line-height: 1.6;"
				+ "text-align:left; }"
				+ "table{"
				+ " border: 1px solid #ccc; width: 100%; margin: 0; padding: 0; border-collapse: collapse; border-spacing: 0;}"
				+ " table tr { border: 1px solid #ddd; padding: 5px; }"
				+ "table th, table td { padding: 10px; text-align: center; } "
				+ "table th { text-transform: uppercase; font-size: 32px; letter-spacing:1px; } img{";
		// 获取屏幕宽度
		DisplayMetrics metric = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Same +200 offset as webSet, e.g. 720 wide gives max-width 920px.
		float w = metric.widthPixels +200; 
		float h = metric.heightPixels/2;
		// 强制图片符合屏幕的尺寸
		String f = String.format(Locale.ROOT, "margin: auto; max-width: %fpx; max-height: %fpx;}", w,h);
		String html = string_head + f + "</style></head>"+"<body onload=\"changeFontSize();\">"+ str
				+ "</body></html>";
		web_xiaoyou.loadDataWithBaseURL(null, html, "text/html", "utf-8",
				null);
		System.out.println("我是第三个html代码："+html);
		web_xiaoyou.setInitialScale(80);
	}
	
	
	/**
	 * First tab: shows web and its line and hides the other two WebViews as GONE, so they take no
	 * space.
	 */
	private void onclick() {
		major_textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				major_line.setVisibility(View.VISIBLE);
				web.setVisibility(View.VISIBLE);
				recruit_line.setVisibility(View.INVISIBLE);
				apply_line.setVisibility(View.INVISIBLE);
				web_lingdao.setVisibility(View.GONE);
				web_xiaoyou.setVisibility(View.GONE);
				
			}
		});
	}
	/**
	 * Second tab: the same pattern, showing web_lingdao.
	 */
	private void addonclick() {
		recruit_textView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				recruit_line.setVisibility(View.VISIBLE);
				web_lingdao.setVisibility(View.VISIBLE);
				major_line.setVisibility(View.INVISIBLE);
				apply_line.setVisibility(View.INVISIBLE);
				web.setVisibility(View.GONE);
				web_xiaoyou.setVisibility(View.GONE);
			}
		});
	}
	/**
	 * Third tab: the same pattern, showing web_xiaoyou. Each listener sets all six views, so the
	 * result does not depend on which tab was shown before.
	 */
	private void adddclick() {
		apply_textView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				apply_line.setVisibility(View.VISIBLE);
				web_xiaoyou.setVisibility(View.VISIBLE);
				major_line.setVisibility(View.INVISIBLE);
				recruit_line.setVisibility(View.INVISIBLE);
				web.setVisibility(View.GONE);
				web_lingdao.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * <p>请求学校概况的下部分内容</p>
	 */
	// item1 = 学校概括
	private void addtp() {
		try {
			// A GET with no request body to the URL held in UrlConfig. The payload sits under
			// data.results, one level deeper than the notice detail.
			JsonObjectRequest objectRequest = new JsonObjectRequest(UrlConfig.SchoolMI_URL,
					null, new Listener<JSONObject>() {
						public void onResponse(JSONObject response) {
							try {
								// A missing key at either level, or in any of the five fields,
								// throws JSONException and shows the failure toast. No message is
								// posted then, so the tab stays blank.
								JSONObject json = response.getJSONObject("data").getJSONObject("results");
								schoolBean = new Bean();
								schoolBean.setId(json.getString("id"));
								schoolBean.setImg(json.getString("img"));
								schoolBean.setName(json.getString("name"));
								schoolBean.setSummary(json.getString("summary"));
								schoolBean.setBody(json.getString("body"));
								// Posted only after all five fields are set, so webSet finds a
								// complete bean.
								handler.sendEmptyMessage(1);
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(SchoolTakeActivity.this, "接受失败", Toast.LENGTH_LONG).show();
							}
						};
					}, new Response.ErrorListener() {
						// On a network or HTTP failure only a toast is shown, and the first tab
						// stays empty.
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(SchoolTakeActivity.this, "接受失败", Toast.LENGTH_LONG)
									.show();
						};
					});
			queue.add(objectRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// item2 = 领导介绍
	private void addlingdao() {
		try {
			JsonObjectRequest objectRequest = new JsonObjectRequest(UrlConfig.school_lingdao,
					null, new Listener<JSONObject>() {
						public void onResponse(JSONObject response) {
							try {
								// Parsed the same way as in addtp; code 2 routes to weblingdaoSet.
								JSONObject json = response.getJSONObject("data").getJSONObject("results");
								leadershipBean = new Bean();
								leadershipBean.setId(json.getString("id"));
								leadershipBean.setImg(json.getString("img"));
								leadershipBean.setName(json.getString("name"));
								leadershipBean.setSummary(json.getString("summary"));
								leadershipBean.setBody(json.getString("body"));
								// If this arrives before the user opens the second tab, the page
								// loads into a GONE view and is ready when shown.
								handler.sendEmptyMessage(2);
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(SchoolTakeActivity.this, "接受失败", Toast.LENGTH_LONG).show();
							}
						};
					}, new Response.ErrorListener() {
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(SchoolTakeActivity.this, "接受失败", Toast.LENGTH_LONG)
									.show();
						};
					});
			queue.add(objectRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// item3 = 校友寄语
	private void addxiaoyou() {
		try {
			JsonObjectRequest objectRequest = new JsonObjectRequest(UrlConfig.school_user,
					null, new Listener<JSONObject>() {
						public void onResponse(JSONObject response) {
							try {
								// Parsed the same way as in addtp; code 3 routes to webxiaoyouSet.
								JSONObject json = response.getJSONObject("data").getJSONObject("results");
								alumniBean = new Bean();
								alumniBean.setId(json.getString("id"));
								alumniBean.setImg(json.getString("img"));
								alumniBean.setName(json.getString("name"));
								alumniBean.setSummary(json.getString("summary"));
								alumniBean.setBody(json.getString("body"));
								handler.sendEmptyMessage(3);
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(SchoolTakeActivity.this, "接受失败", Toast.LENGTH_LONG).show();
							}
						};
					}, new Response.ErrorListener() {
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(SchoolTakeActivity.this, "接受失败", Toast.LENGTH_LONG)
									.show();
						};
					});
			queue.add(objectRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
