/*
 * Shows one detail article in a WebView. onCreate sets the title from the "title" extra, builds
 * the detail URL from the "extra" id and calls addtp. The response is parsed into bean and posts
 * message 1, and the handler then runs webset. webset cleans the body HTML with Jsoup, enlarges
 * strong tags and wraps the result in a page with a font-sizing script and screen-sized styles.
 * ProgressChromeClient drives the progress bar, which is hidden at 100 percent or when the request
 * or parsing fails.
 */
package com.example.maoyandemo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public class OnclickActivity extends Activity {
	private WebView web;
	private RequestQueue queue;

	private Bean bean;
	/**
	 * 详情接口地址。
	 */
	private String URL;
	private ImageView back;
	private TextView context_title;
	private ProgressBar pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onclick_layout);
		// initview must run first: it creates the queue that addtp uses and finds pb, which the
		// error paths hide.
		initview();
		
		String id = getIntent().getStringExtra("extra");
		// If the intent has no "extra", id is null and the concatenation puts the text "null" into
		// the query.
		URL = "http://content.example/app.php?c=ch&m=detail&id="+id;
		System.out.println(id+"ddddddddddddddddddddddd");
		addtp();
	}

	/**
	 * Only message 1 does anything. It is posted after bean is set, so webset always sees a parsed
	 * body.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(final Message msg) {
			switch (msg.what) {
			case 1:
				webset();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 初始化控件位置
	 */
	private void initview() {
		queue = Volley.newRequestQueue(OnclickActivity.this);

		back = findViewById(R.id.title_back);
		context_title = findViewById(R.id.context_title);
		String title = getIntent().getStringExtra("title");
		context_title.setText(title);
		pb = findViewById(R.id.pb);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		web = findViewById(R.id.allItem_web);
	}

	/**
	 * 设置webview控件
	 */
	private void webset() {

		web.getSettings().setDefaultTextEncodingName("utf-8");// 设置编码

		// 页面中的changeFontSize脚本需要JavaScript
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setSupportZoom(true); // 支持缩放

		// 该方法设置字体尺寸
		web.getSettings().setTextSize(WebSettings.TextSize.LARGEST);

		// 监听页面加载进度
		web.setWebChromeClient(new ProgressChromeClient());

		// The body comes over the network: only its layout tags and styles stay, no scripts.
		String s = Jsoup.clean(bean.getBody(), Safelist.relaxed().addAttributes(":all", "style", "id", "align"));
		System.out.println("怪我咯："+s);
		// Matches only a bare strong tag with no attributes. So <strong>Hi</strong> becomes
		// <strong style="font-size: 50px;">Hi</strong>, while a strong tag that kept a style
		// attribute is left alone.
		s = s.replaceAll("<strong>", "<strong style=\"font-size: 50px;\">");
		// 拼接HTML头部，设置字体与图片样式
		String header = "<!DOCTYPE html><html><head>"
				+ "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>"
				+ "<script>function changeFontSize(){var spans = document.getElementsByTagName('span');for(i = 0; i < spans.length; i++){spans[i].style.fontSize = '50px';spans[i].style.lineHeight = 1.6;}var ps = document.getElementsByTagName('p');for(i = 0; i < ps.length; i++){ps[i].style.fontSize = '40px';ps[i].style.lineHeight = 1.6;}var myStrong = document.getElementsByTagName('strong');for(i = 0; i < myStrong.length; i++){myStrong[i].style.fontSize = '50px';myStrong[i].style.lineHeight = 1.6;}var imgs= document.getElementsByTagName('img');for(i = 0; i < imgs.length; i++){imgs[i].style.width = '1200px';}var divs = document.getElementsByTagName('div');for(i = 0; i < divs.length; i++){divs[i].style.fontSize = '40px';divs[i].style.lineHeight = 1.6;}}</script>"
				+ "<style>"
				+ "body { margin-right: 5%; margin-left: 5%;padding: 2; background-color: #ffffff;font-size:50px; line-height: 1.6;text-align:left; }"
				+ "table"
				+ "{ border: 1px solid #ccc; width: 100%; margin: 0; padding: 0; border-collapse: collapse; border-spacing: 0;} "
				+ "table tr { border: 1px solid #ddd; padding: 5px; }"
				+ "table th, table td { padding: 10px; text-align: center; } table th { text-transform: uppercase; font-size: 32px; letter-spacing:1px; } img{";
		// The header string ends inside an open img rule; the text built below supplies its
		// declarations and the closing brace.
		DisplayMetrics metrics = new DisplayMetrics();
		OnclickActivity.this.getWindow().getWindowManager()
				.getDefaultDisplay().getMetrics(metrics);
		// Width gets 200 pixels added, and the height is halved with integer division before
		// becoming a float. For example, a 1080 by 1921 screen gives 1280.0 and 960.0.
		float w = metrics.widthPixels + 200;
		float h = metrics.heightPixels / 2;
		// %f prints six decimals, so the rule reads max-width: 1280.000000px. Locale.ROOT keeps a
		// dot as the decimal separator whatever the device locale.
		final String imgmaxwith = String.format(Locale.ROOT,
				"margin: auto; max-width: %fpx; max-height: %fpx;}", w, h);
		String html = header + imgmaxwith + "</style>" + "</head><body onload=\"changeFontSize();\">" + s + "</body></html>";
		System.out.println(html);
		// With a null base URL the page is loaded from this string as UTF-8 HTML. The body's
		// onload then calls changeFontSize from the header script.
		web.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		// Starts the page at 80 percent scale.
		web.setInitialScale(80);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The request queue's threads end with the screen.
		queue.stop();
	}

	// 进度条回调
	private class ProgressChromeClient extends WebChromeClient {

		/**
		 * 实现对进度条的调用
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// newProgress runs from 0 to 100, and the bar is hidden once it reaches 100.
			pb.setProgress(newProgress);
			if (newProgress == 100) {
				pb.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);

		}
	}
   
	private void addtp() {
		try {
			
			
			/*
			 * 发起请求
			 * 解析第一个json数据
			 */
			JsonObjectRequest request = new JsonObjectRequest(URL,
					null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {

							try {
								// 最外面的大的data
								JSONObject result = response
										.getJSONObject("data");

								// 获取正文
								bean = new Bean();
								// Only id, name and body are read. A missing key throws, so the
								// catch hides the bar and shows a toast, and no message reaches
								// webset.
								bean.setId(result.getString("id"));
								
								bean.setName(result.getString("name"));
								

								bean.setBody(result.getString("body"));

								handler.sendEmptyMessage(1);

							} catch (JSONException e) {
								e.printStackTrace();
								pb.setVisibility(View.GONE);
								Toast.makeText(OnclickActivity.this, "接受失败", Toast.LENGTH_LONG).show();
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Network failures also hide the bar so it does not stay on screen.
							pb.setVisibility(View.GONE);
							Toast.makeText(OnclickActivity.this, "接受失败", Toast.LENGTH_LONG).show();
						}
					});

			// 将请求对象添加到请求队列当中
			queue.add(request);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	
	}
	
	

}
