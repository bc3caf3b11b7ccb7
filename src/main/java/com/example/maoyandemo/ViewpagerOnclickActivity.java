/*
 * Shows the detail page for an item tapped in a view pager. onCreate derives a request URL from
 * the "imgUrl" intent extra, and addtp fetches that URL as JSON through Volley. The response fills
 * the shared Bean field detail and the title, then posts message 1 to handler, which runs webset.
 * webset sanitizes the body, wraps it in a styled HTML page and loads it into the WebView. detail
 * must be set before message 1 is sent, because webset reads it.
 */
package com.example.maoyandemo;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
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

public class ViewpagerOnclickActivity extends Activity {
	private RequestQueue queue;
	private TextView context_title;
	private ImageView back;

	private WebView web;
	private Bean detail;

	private String detailUrl;
	 private String URL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_viewpager_onclick);
		initview();
	
		// 获取viewpager点击后的id
		String imgUrl = getIntent().getStringExtra("imgUrl");
		System.out.println(imgUrl+"addddddddddddddddddddd");
		// A null extra throws here, and a string shorter than 50 characters makes the substring
		// below throw. With a 60-character imgUrl, b is its last 10 characters.
		int c = imgUrl.length();
		detailUrl = "http://www.school.example/app.php?c=ch&m=detail&";
		// 取链接第50位之后的参数拼接到详情接口
		String b = imgUrl.substring(50, c);
		// The tail of the tapped link is appended as query parameters after the trailing '&' of
		// detailUrl.
		URL = detailUrl + b;
		// 添加数据方法
		addtp();
	}

	private void initview() {
		// The queue is created here because onCreate calls initview before addtp, and addtp adds
		// its request to this queue.
		queue = Volley.newRequestQueue(this);
		back = findViewById(R.id.title_back);
		context_title=findViewById(R.id.context_title);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();//返回上一页面
			}
		});
		web = findViewById(R.id.viewpager_onclick);

	}

	// 设置webview展示
	private void webset() {
		// 支持中文
		web.getSettings().setDefaultTextEncodingName("utf-8");
		// 允许Javascript执行
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setSupportZoom(true);// 支持放大缩小
		web.getSettings().setTextSize(WebSettings.TextSize.LARGEST);// 默认字体是大

		web.setWebViewClient(new WebViewClient() {
			
		      @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        // Every link opens inside this same WebView, and returning true skips the default
		        // handling.
		        view.loadUrl(url);
		        return true;
		    }
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				handler.cancel();// 证书错误时取消加载
			}
		});

		// The body comes over the network: only its layout tags and styles stay, no scripts.
		String str = Jsoup.clean(detail.getBody(), Safelist.relaxed().addAttributes(":all", "style", "id", "align"));
		String string_head = "<!DOCTYPE html><html><head>"
				+ "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>"
				+ "<script>" + "function changeFontSize(){"
				+ "var spans = document.getElementsByTagName('span');"
				+ "for(i = 0; i < spans.length; i++){"
				+ "spans[i].style.fontSize = '50px';"
				+ "spans[i].style.lineHeight = 1.6;" + "}"

				+ "var ps = document.getElementsByTagName('p');"
				+ "for(i = 0; i < ps.length; i++){"
				+ "ps[i].style.fontSize = '40px';"
				+ "ps[i].style.lineHeight = 1.6;" + "}"

				+ "var myStrong = document.getElementsByTagName('strong');"
				+ "for(i = 0; i < myStrong.length; i++){"
				+ "myStrong[i].style.fontSize = '50px';"
				+ "myStrong[i].style.lineHeight = 1.6;" + "}"

				
				 + "var imgs= document.getElementsByTagName('img');"
				              + "for(i = 0; i < imgs.length; i++){" +
				              "imgs[i].style.width = '1200px';" +
				              "}"

				+ "var divs = document.getElementsByTagName('div');"
				+ "for(i = 0; i < divs.length; i++){"
				+ "divs[i].style.fontSize = '40px';"
				+ "divs[i].style.lineHeight = 1.6;" + "}" + "}" + "</script>"
				+ "<style>" + "body { "
				+ "margin-right: 5%; "
				+ "margin-left: 5%;" + "padding: 2; "
				+ "background-color: #ffffff;"
				+ "font-size:50px; "
				+ "line-height: 1.6;"
				+ "text-align:left; }" + "table{"
				+ " border: 1px solid #ccc;" + " width: 100%;"
				+ " margin: 0;" + " padding: 0;"
				+ " border-collapse: collapse;"
				+ " border-spacing: 0;}" + " table tr {"
				+ " border: 1px solid #ddd;" + " padding: 5px; }"
				+ "table th, table td {" + " padding: 10px;"
				+ " text-align: center; } "

				+ "table th {" + " text-transform: uppercase;"
				+ " font-size: 32px;" + " letter-spacing:1px;" + " }"

				+ " img{";

		
		
		DisplayMetrics dms = new DisplayMetrics();
        // 获取屏幕信息
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dms);
        float widthPx = dms.widthPixels;
       // widthPixels is a float here, so 1080 gives 1280.0.
       float wid=widthPx+200;
       // heightPixels / 2 is integer division before the float conversion, so 1921 gives 960, not
       // 960.5.
       float heig=dms.heightPixels/2;
        // %f prints six decimals, so 1280.0 gives "1280.000000px". Locale.ROOT keeps the decimal
        // point a dot in every locale.
        String fs=String.format(Locale.ROOT, "margin: auto; max-width: %fpx; max-height: %fpx;",wid,heig);
		
		
		// string_head ends with an open "img{" rule, and fs plus "}" closes it. The body's onload
		// then runs changeFontSize, whose inline sizes take precedence over the stylesheet values.
		String html = string_head + fs +"}"
				+ "</style></head><body onload=\"changeFontSize();\">" + str
				+ "</body></html>";
		// With a null base URL, relative links and images in the body have no host to resolve
		// against.
		web.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		 // 80 means the page first shows at 80 percent scale.
		 web.setInitialScale(80);
	}

	// 加载viewpager要显示的内容
	private void addtp() {

		try {		
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(URL, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {

							// The payload must hold a "data" object with "id", "name" and "body".
							// Any missing key raises JSONException, which shows the failure toast,
							// and webset never runs.
							JSONObject array = response.getJSONObject("data");
							detail = new Bean();
                            
							detail.setId(array.getString("id"));
							detail.setName(array.getString("name"));
							detail.setBody(array.getString("body"));
							context_title.setText(array.getString("name"));//viewpager标题添加内容
							// This is sent only after detail is fully set, so webset never sees a
							// half-filled Bean.
							handler.sendEmptyMessage(1);

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(ViewpagerOnclickActivity.this, "接受失败", Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(ViewpagerOnclickActivity.this, "接受失败", Toast.LENGTH_LONG).show();
					}
				});
		
		// Volley delivers both listeners on the main thread, so setText and the toasts can touch
		// views directly.
		queue.add(jsonObjectRequest);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The request queue's threads end with the screen.
		queue.stop();
	}

	Handler handler = new Handler(){
		// Overriding dispatchMessage rather than handleMessage puts all handling here. Only what
		// == 1 does anything, and every other code is ignored.
		public void dispatchMessage(Message msg) {
			switch(msg.what){
			case 1:
				webset();
				break;
			default:break;
			}
		};
	};
}
