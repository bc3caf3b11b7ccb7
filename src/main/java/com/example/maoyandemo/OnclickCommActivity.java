/*
 * Shows one notice in detail. The id passed in the launching intent builds a request URL, Volley
 * fetches JSON, and the response's data object fills a Bean on the main thread. The listener then
 * posts message 1 to the handler, which calls webset. webset wraps the cleaned body in a page with
 * fixed CSS and a font-resizing script and loads it into the WebView. The progress bar stays
 * visible until the page reports 100 percent or the request fails, and onDestroy stops the queue
 * that initview creates.
 */
package com.example.maoyandemo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

/**
 * <p>公告通知详情界面</p>
 */
public class OnclickCommActivity extends Activity {
	private ImageView back;
	private WebView web;
	/**
	 * Set only by the response listener and read by webset, so webset must run only after a
	 * successful response.
	 */
	private Bean noticeBean;
	private RequestQueue queue;
	/**
	 * Built once in onCreate from the "extra" intent value and read by addtp.
	 */
	private String URL;
	private ProgressBar pbb;
	private TextView context_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onclickcomm);
		// initview must come before addtp, because addtp adds to the queue initview creates and
		// the callbacks use pbb.
		initview();
		String id = getIntent().getStringExtra("extra");
		// A null "extra" is concatenated as the text null, so the request still goes out with that
		// id.
		URL = "http://www.school.example/app.php?c=notice&m=detail&id="+id;
		addtp();
	}
	private void initview() {
		// 网络请求
		queue = Volley.newRequestQueue(this);
		back = findViewById(R.id.title_back);
		pbb = findViewById(R.id.pbb);
		context_title = findViewById(R.id.context_title);
		String title = getIntent().getStringExtra("title");
		context_title.setText(title);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		web = findViewById(R.id.commItem_web);
	}

	/**
	 * Bound to the thread that creates the activity. Message 1 is the only code handled; any other
	 * is ignored.
	 */
	Handler handler = new Handler(){
		public void dispatchMessage(Message msg) {
			switch(msg.what){
			case 1:
				webset();
				break;
			}
		};
	};
	
	private void webset() {
		// 网页编码
		web.getSettings().setDefaultTextEncodingName("utf-8");
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setSupportZoom(true);
		web.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
		web.setWebChromeClient(new ProgressChromeClient());
		// The body comes over the network: only its layout tags and styles stay, no scripts.
		String str = Jsoup.clean(noticeBean.getBody(), Safelist.relaxed().addAttributes(":all", "style", "id", "align"));
		// The script runs from the body's onload after the markup is parsed, forcing inline sizes
		// on span, p, strong, img and div. The string ends with an open img{ rule that f closes.
		String string_head = "<!DOCTYPE html><html><head>"
				+ "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>"
				+ "<script>"
				+ 
					"function changeFontSize(){"
						+ "var spans = document.getElementsByTagName('span');"
						+ "for(i = 0; i < spans.length; i++){"
							+ "spans[i].style.fontSize = '50px';"
							+ "spans[i].style.lineHeight = 1.6;"
						+ "}"
						+ "var ps = document.getElementsByTagName('p');"
						+ "for(i = 0; i < ps.length; i++){"
							+ "ps[i].style.fontSize = '40px';"
							+ "ps[i].style.lineHeight = 1.6;"
						+ "}"
						 
						+ "var myStrong = document.getElementsByTagName('strong');"//加粗文字的字号和行高
						+ "for(i = 0; i < myStrong.length; i++){"
						+ "myStrong[i].style.fontSize = '50px';"
						+ "myStrong[i].style.lineHeight = 1.6;"
						+ "}"
						
						+ "var imgs= document.getElementsByTagName('img');"
						+ "for(i = 0; i < imgs.length; i++){"
							+ "imgs[i].style.width = '1200px';"
						+ "}"
						+ "var divs = document.getElementsByTagName('div');"
						+ "for(i = 0; i < divs.length; i++){"
							+ "divs[i].style.fontSize = '40px';"
							+ "divs[i].style.lineHeight = 1.6;"
						+ "}" 
					+ "}"
				+ "</script>"
					
				// 此处修改界面  : 字体 | 字体大小 | 显示位置  | 表格样式  | 图片高度
				+ "<style>" + "body { margin-right: 5%; margin-left: 5%;"
				+ "padding: 2; background-color: #ffffff;" + "font-size:50px;"
				+ " line-height: 1.6;" + "text-align:left; }"
				+ "table{"
				+ " border: 1px solid #ccc; width: 100%; margin: 0; padding: 0; border-collapse: collapse; border-spacing: 0;}"
				+ " table tr { border: 1px solid #ddd; padding: 5px; }"
				+ "table th, table td { padding: 10px; text-align: center; } "
				+ "table th { text-transform: uppercase; font-size: 32px; letter-spacing:1px; } img{";
		// 获取屏幕宽度
		DisplayMetrics metric = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Example: a 1080 by 1920 screen gives max-width 1280 and max-height 960. heightPixels/2
		// is integer division, so an odd height drops the half pixel.
		float w = metric.widthPixels+200; 
		float h = metric.heightPixels/2;
		// 强制图片符合屏幕的尺寸
		String f = String.format(Locale.ROOT, "margin: auto; max-width: %fpx; max-height: %fpx;}", w,h);
		String html = string_head + f + "</style></head>"+"<body onload=\"changeFontSize();\">"+ str
				+ "</body></html>";
		// With a null base URL, relative paths in the body have no origin to resolve against, so
		// only absolute addresses load.
		web.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		web.setInitialScale(80);
		// 支持缩放
	    web.getSettings().setSupportZoom(true);
	}

	/** 
	 * 请求网络
	 */
	private void addtp() {
		// Request failures reach the listeners below; this catch only covers building or queuing
		// the request.
		try {
			JsonObjectRequest objectRequest = new JsonObjectRequest(URL,
					null, new Listener<JSONObject>() {
						public void onResponse(JSONObject response) {
							try {
								// A missing "data" key or field throws JSONException, which hides
								// the bar and shows the failure toast instead of rendering.
								JSONObject json = response.getJSONObject("data");
								noticeBean = new Bean();
								noticeBean.setId(json.getString("id"));
								noticeBean.setTitle(json.getString("title"));
								noticeBean.setBody(json.getString("body"));
								// Posting message 1 defers webset to a later turn of the main loop
								// instead of building the page inside the callback.
								handler.sendEmptyMessage(1);
							} catch (JSONException e) {
								e.printStackTrace();
								pbb.setVisibility(View.GONE);
								Toast.makeText(OnclickCommActivity.this, "接受失败", Toast.LENGTH_LONG).show();
							}
						};
					}, new Response.ErrorListener() {
						public void onErrorResponse(VolleyError error) {
							pbb.setVisibility(View.GONE);
							Toast.makeText(OnclickCommActivity.this, "接受失败", Toast.LENGTH_LONG).show();
						};
					});
			queue.add(objectRequest);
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
	/**
	 * Drives pbb from the page load. It is attached in webset, so the bar shows no progress before
	 * the JSON arrives.
	 */
	private class ProgressChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			pbb.setProgress(newProgress);
			if(newProgress == 100){
				pbb.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
		
	}
}
