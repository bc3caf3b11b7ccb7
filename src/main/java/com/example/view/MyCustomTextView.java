package com.example.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.maoyandemo1.R;

public class MyCustomTextView extends View{

	private float textsize,radian;
	private String text;
	private Paint paint;

	public MyCustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//自定义属性  ，第二个参数传入在attrs文件中定义并且在布局文件中引用的数组，和这个视图进行关联
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.myattrs);
		//从attrs文件中对应的数组中取得每个属性的值，get的方法要和数组中条目的类型一一对应。
		//第一个参数表示取得数组中第几个条目的值，第二个参数是默认值
		int color = ta.getColor(R.styleable.myattrs_color, 0xff0000ff);
		// getString returns null when the layout omits this attribute, and drawText needs a
		// string, so the text is then empty.
		text = ta.getString(R.styleable.myattrs_text);
		if (text == null) {
			text = "";
		}
		textsize = ta.getDimensionPixelSize(R.styleable.myattrs_textSize, 18);
		radian = ta.getFloat(R.styleable.myattrs_rectRadian, 6);
		ta.recycle();
		//画笔
		paint = new Paint();
		paint.setAntiAlias(true);	//抗锯齿
		paint.setColor(color);
		// onDraw reads the font metrics for the baseline before it sets the size, so set it here.
		paint.setTextSize(textsize);
	}
	/**
	 * Draws the text centred in the view and a rounded outline on its full bounds. With fm.top
	 * -20, fm.bottom 5 and height 100, the baseline is (100-5-20)/2+20 = 57.5.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = this.getWidth();
		int height = this.getHeight();
		//获得view的四边
		Rect rect = new Rect(0,0, width, height);

		//画文字，文字居中，
		Paint.FontMetrics fm = paint.getFontMetrics();
		//文字基线
		float bastline = rect.top + (rect.bottom - rect.top - fm.bottom + fm.top)/2 - fm.top;
		// CENTER makes the x given to drawText the horizontal middle of the text.
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(textsize);		//文字大小
		paint.setStyle(Paint.Style.FILL);			//画笔风格是 实心
		//画文字
		canvas.drawText(text, rect.centerX(), bastline, paint);

		//画矩形
		paint.setStyle(Paint.Style.STROKE);
		// The stroke is centred on the view edge, so about half of it falls outside the bounds.
		paint.setStrokeWidth(2);
		RectF rect2 = new RectF(0, 0, width, height);
		//rx\ry：X轴和Y轴上的圆角半径
		canvas.drawRoundRect(rect2, radian, radian, paint);
		super.onDraw(canvas);

	}
}
