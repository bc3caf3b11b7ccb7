/*
 * Runs a three-page guide in a ViewPager with one indicator dot per page. onCreate finds the pager
 * and dot container, then initView inflates the pages into mViews. initDots then adds a dot for
 * each page, and the adapter wraps mViews. This order matters because initDots and the adapter
 * both read mViews. On each page change all dots are reset and the selected one is highlighted,
 * and tapping the third page opens IndexActivity and closes the guide.
 */
package com.example.maoyandemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.adapter.ViewPagerAdapter;
import com.example.maoyandemo1.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity{
	private ViewPager mViewPager;
	private LinearLayout mLinearLayout;
	private List<View> mViews;
	private List<ImageView> mDots;
	private ViewPagerAdapter mAdapter;
	private ImageView img1,img2;
	private final int ONE = 1;
	private final int TWO =2;
	private boolean onanimation = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		/**
		 * 加载引导页的界面
		 */
			mViewPager=findViewById(R.id.viewpager);
			mLinearLayout=findViewById(R.id.viewpager_linerlayout);
			//初始化控件
			initView();
			//初始化点，即导航点
			initDots();
			//创建adapter对象
			mAdapter=new ViewPagerAdapter(mViews);
			//将Adapter装入ViewPager中
			mViewPager.setAdapter(mAdapter);
			//设置监听事件
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					
					// mDots has the same count as mViews, since initDots adds one dot per view, so
					// every index here is valid.
					for(int i=0;i<mViews.size();i++){
						//表明没有被选中的图片，即为淡色的灰点
						mDots.get(i).setImageResource(R.drawable.noselect);
					}
					//表明选中的图片
					mDots.get(position).setImageResource(R.drawable.select);
					
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		
	}
	/**
	 * 设置viewpager上的小点
	 */
	private void initDots() {
		mDots=new ArrayList<ImageView>();
		//在这里，通过之前设置在view集合中的view，来设置底部导航点
		for(int i=0;i<mViews.size();i++){
			ImageView image=new ImageView(this);
			// Sizes are in pixels: a 45 by 45 box with 10 pixels of padding on each side leaves 25
			// pixels for the dot image.
			image.setLayoutParams(new ViewGroup.LayoutParams(45,45));
			image.setPadding(10, 10, 10, 10);
			image.setImageResource(R.drawable.noselect);
			mDots.add(image);
			mLinearLayout.addView(image);
		}
		/**
		 * 设置第一张图片为选中的
		 */
		mDots.get(0).setImageResource(R.drawable.select);
	}
	/**
	 * 初始化控件，即引导页的三张页面
	 */
	private void initView() {
		mViews=new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		View one = mInflater.inflate(R.layout.item_miany, null);
		View two = mInflater.inflate(R.layout.item_miane, null);
		View three = mInflater.inflate(R.layout.item_mians, null);
		//设置第三张页面的点击监听，进入首页
		three.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this, IndexActivity.class);
				startActivity(intent);
				// Finishing removes the guide from the back stack, so going back from
				// IndexActivity does not return here.
				finish();
			}
		});
		// The order added sets both the page order and which dot lights for each position.
		mViews.add(one);
		mViews.add(two);
		mViews.add(three);
	}	
}
