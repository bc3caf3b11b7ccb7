/*
 * Shows a two-tab contact screen. One tab renders an HTML body fetched as JSON in a WebView; the
 * other holds a sign-up form that is validated and POSTed as JSON. addtp's listener fills
 * contactBean and posts message 1 to handler, whose dispatchMessage calls webSet.
 * ProgressChromeClient drives the progress bar, and the bar is also hidden when the fetch or parse
 * fails. The two tab labels toggle visibility between the web view and the form layout.
 */
package com.example.maoyandemo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.example.maoyandemo1.R;
import com.examplq.entity.Bean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import xUtils.UrlConfig;

public class ContactActivity extends Activity {
	
	private TextView lianxifangshi;
	private TextView lianxi_line;
	private TextView baoming_line;
	private TextView zaixianbaoming;
	private WebView webview_contact;
	private ProgressBar pb_contant;
	private LinearLayout baomingonline_layout;
	private ImageView back;
	private RequestQueue queue;
	private Bean contactBean;
	private EditText name_text;
	private EditText phone;
	private EditText emaill;
	private EditText nianji;
	private EditText liuyan;
	private Button commit;
	
	private String children;
	private String tel;
	private String email;
	private String classes;
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_contant);
		super.onCreate(savedInstanceState);
		// initview must run first: it creates the queue that addtp uses and finds the views that
		// the click handlers and listeners reach.
		initview();
		addtp();
		onclick();
		addonclick();
	}

	private void initview() {
		queue = Volley.newRequestQueue(this);
		lianxifangshi = findViewById(R.id.lianxifangshi);
		zaixianbaoming = findViewById(R.id.zaixianbaoming);
		lianxi_line = findViewById(R.id.lianxi_line);
		baoming_line = findViewById(R.id.baoming_line);
		webview_contact = findViewById(R.id.webview_contact);
		pb_contant = findViewById(R.id.pb_contant);
		baomingonline_layout = findViewById(R.id.baomingonline_layout);
		name_text = findViewById(R.id.name_text);
		phone = findViewById(R.id.phone);
		emaill = findViewById(R.id.email);
		nianji = findViewById(R.id.nianji);
		liuyan = findViewById(R.id.liuyan);
		commit = findViewById(R.id.commit);
		

		// The contact tab starts active, so the form layout and its underline begin hidden.
		lianxi_line.setVisibility(View.VISIBLE);
		baoming_line.setVisibility(View.GONE);
		baomingonline_layout.setVisibility(View.GONE);
		
		back = findViewById(R.id.title_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Submitting only runs validation; a request is sent only when every check in getData
		// passes.
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData();
			}
		});
	}

	/**
	 * Checks the fields in order and stops at the first failure with one toast. The phone text
	 * must be exactly 7 or 11 characters long, so "1381234567" (10) is rejected; its characters
	 * are not checked. The message field is never checked, so it may be empty.
	 */
	private void getData() {
		children = name_text.getText().toString();
		tel = phone.getText().toString();
		email = emaill.getText().toString();
		classes = nianji.getText().toString();
		content = liuyan.getText().toString();
		if(children.isEmpty()){
			Toast.makeText(this, "请输入您的姓名", Toast.LENGTH_SHORT).show();
		}else if(tel.length() != 11 && tel.length() != 7){
			Toast.makeText(this, "请留下正确的电话", Toast.LENGTH_SHORT).show();
		}else if(email.isEmpty()){
			Toast.makeText(this, "请留下您的邮箱", Toast.LENGTH_SHORT).show();
		}else if(classes.isEmpty()){
			Toast.makeText(this, "请留下您的年级", Toast.LENGTH_SHORT).show();
		}else{
			commitData();
		}
	}

	/**
	 * Sends the values read by the last getData call as one JSON object with keys children, tel,
	 * email, classes and content. The success toast shows for any response Volley parses as JSON,
	 * without reading its contents.
	 */
	private void commitData() {
		HashMap<String, String> map = new HashMap<String,String>();
		map.put("children",children);
		map.put("tel", tel);
		map.put("email", email);
		map.put("classes", classes);
		map.put("content",content);
		JSONObject obj = new JSONObject(map);
		JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST,UrlConfig.ZAIXIANBAOMING_URL, obj,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Toast.makeText(ContactActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(ContactActivity.this, "shibai", Toast.LENGTH_SHORT).show();
					}
				});
		queue.add(jsonRequest);
	}

	/**
	 * Loads the fetched HTML body into the web view. It needs contactBean, so it is only called
	 * from the handler after addtp has parsed the response.
	 */
	private void webSet() {
		// 设置支持缩放    
		webview_contact.getSettings().setSupportZoom(true);   
		// 调整字体大小    
		webview_contact.getSettings().setTextSize(WebSettings.TextSize.LARGEST);    // 编码    
		webview_contact.getSettings().setDefaultTextEncodingName("utf-8");   
		// The page is the body as it came over the network and needs no script of its own, so
		// none runs.
		webview_contact.getSettings().setJavaScriptEnabled(false);
		webview_contact.setWebChromeClient(new ProgressChromeClient());
		// With a null base URL the WebView uses about:blank, so relative links or images in the
		// body have nothing to resolve against.
		webview_contact.loadDataWithBaseURL(
				null,
				contactBean.getBody(), "text/html", "utf-8", null);
		// 初始缩放比例 80%
		webview_contact.setInitialScale(80);

	}

	/**
	 * Contact tab: shows the web view and its underline and hides the form; it is the inverse of
	 * addonclick.
	 */
	private void onclick() {
		lianxifangshi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webview_contact.setVisibility(View.VISIBLE);
				lianxi_line.setVisibility(View.VISIBLE);
				baoming_line.setVisibility(View.GONE);
				baomingonline_layout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Sign-up tab: hides the web view and shows the form and its underline.
	 */
	private void addonclick() {
		zaixianbaoming.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				baoming_line.setVisibility(View.VISIBLE);
				lianxi_line.setVisibility(View.GONE);
				webview_contact.setVisibility(View.GONE);
				baomingonline_layout.setVisibility(View.VISIBLE);
			}
		});
	}

	private void addtp() {
		try {
			JsonObjectRequest request = new JsonObjectRequest(
					UrlConfig.LIANXIFANGSHI_URL, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
								JSONObject jsonObject = response
										.getJSONObject("data");
									// Here data.results is a single object, not an array, and all
									// five keys are required. If one is missing, no bean is built,
									// webSet is never triggered and a toast says so.
									JSONObject result = jsonObject.getJSONObject("results");
									contactBean = new Bean();
									contactBean.setId(result.getString("id"));
									contactBean.setImg(result.getString("img"));
									contactBean.setName(result.getString("name"));
									contactBean.setSummary(result.getString("summary"));
									contactBean.setBody(result.getString("body"));
								// Posted only after every field of contactBean is set, so webSet
								// never reads a partly built bean.
								handler.sendEmptyMessage(1);
							} catch (JSONException e) {
								e.printStackTrace();
								// No page load starts on failure, so ProgressChromeClient never
								// reaches 100; the bar is hidden here instead.
								pb_contant.setVisibility(View.GONE);
								Toast.makeText(ContactActivity.this, "接受失败", Toast.LENGTH_LONG).show();
							}
						}
					}, new Response.ErrorListener() {
						public void onErrorResponse(VolleyError error) {
							pb_contant.setVisibility(View.GONE);
							Toast.makeText(ContactActivity.this, "接受失败", Toast.LENGTH_LONG).show();
						}
					});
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

	/**
	 * Runs webSet on the main thread once addtp's listener has filled contactBean.
	 */
	Handler handler = new Handler() {
		 public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				webSet();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Drives the progress bar.
	 */
	private class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// newProgress runs from 0 to 100; the bar hides once loading reaches 100.
			pb_contant.setProgress(newProgress);
			if (newProgress == 100) {
				pb_contant.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
}
