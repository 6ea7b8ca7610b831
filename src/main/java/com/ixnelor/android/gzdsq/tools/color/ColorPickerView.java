/*
 * A color picker view that draws a hue disc with an image and the current-color circle over its
 * middle, and under it a bar running from black through the current color to white. Drawing and
 * touch handling share one coordinate system whose origin is the ring center at (viewWidth/2,
 * radius + verticalOffset). A touch down records which region it hit, and the down and each later
 * move inside that same region interpolate a color between neighbouring hue stops or bar stops.
 * The result is made opaque on centerPaint, and when a listener is set it is also written into the
 * ActivityColorSelect fields. centerPaint's color is the selected color, and getSelectedColor
 * reads it back.
 */
package com.ixnelor.android.gzdsq.tools.color;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import app.alarm.util.AppUtils;

import callbacks.ActionCallback;

import com.ixnelor.android.gzdsq.R;

import app.colorpicker.OnColorListener;

public class ColorPickerView extends View {
	public Paint huePaint;// 画出圆环的画笔
	public Paint centerPaint;// 中心颜色显示区域的画笔
	public Paint strokePaint;// 绘制边框的画笔
	public boolean inHueRing = true;// 是否点中了色相区域
	public boolean inSquareArea;// 是否点中了饱和度与亮度区域
	public boolean centerPressed;

	public int currentColor = Color.RED;
	// 当前区域d颜色(中间圆的颜色)
	public float radius;// 半径
	public int viewWidth;// 控件的宽度
	public int viewHeight;// 控件的高度
	
	public Paint bitmapPaint;
	public Bitmap wheelBitmap;
	public float centerRadius;
	public boolean centerHover;
	public int[] hueColors;
	public static final int initialValue =  0;
	public int verticalOffset=initialValue;
	public int[] gradientColors;
	public Paint gradientPaint;

 
	public float rectRight;
	public float rectLeft;
	public float rectBottom;
	public float rectTop;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (isInEditMode())
			return;
		
		// The context must be an Activity, because its window manager is used to read the display
		// size.
		Activity c=(Activity)getContext();
		// get screen dimensions
	      DisplayMetrics dm = new DisplayMetrics();
	      c.getWindowManager().getDefaultDisplay().getMetrics(dm);
	      Point size = new Point(dm.widthPixels, dm.heightPixels-90);
	      viewWidth=size.x;
		verticalOffset=100;
		// Portrait uses the full width and a 100 px top offset; landscape uses half the width and
		// 5 px.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			verticalOffset=5;
			viewWidth=size.x/2;
		}
		

		// 设置视图最小宽度
		setMinimumWidth(viewWidth);

		this.wheelBitmap = BitmapFactory.decodeResource(
				getResources(), R.drawable.yuantouming);
		this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		hueColors = new int[] {// 色相颜色
		Color.RED, 
				(int) 0xFFFF00FF, //洋红
				Color.BLUE, //蓝
				Color.CYAN, //青
				Color.GREEN,//绿
				Color.YELLOW, //黄
				Color.RED };

		SweepGradient gradient = new SweepGradient(0, 0, hueColors, null);
		huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 创建画笔
		huePaint.setShader(gradient);// 画笔添加变化渲染

		// Example: viewWidth 1080 gives radius 270 and centerRadius 135.
		radius = viewWidth / 4;
		huePaint.setStrokeWidth(5);//外圆画笔宽度

		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setColor(currentColor);// 圆心颜色设为选中的颜色
		centerPaint.setStrokeWidth(5);

		centerRadius =  radius/2;

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setColor(Color.parseColor("#72A1D1"));// 边框颜色
		strokePaint.setStrokeWidth(4);

		// The middle stop is the current color forced to full alpha, so the bar itself is always
		// opaque.
		gradientColors = new int[] { Color.BLACK,
				0xFF000000 | (centerPaint.getColor() & 0x00FFFFFF), Color.WHITE };
		gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gradientPaint.setStrokeWidth(5);


		// 矩形区域
		rectLeft = -radius - huePaint.getStrokeWidth() * 0.5f;// 左
		rectTop = radius + huePaint.getStrokeWidth() * 0.5f
				+ strokePaint.getStrokeMiter() * 0.5f + 15;// 上
		rectRight =radius + huePaint.getStrokeWidth() * 0.5f;// 右
		rectBottom = rectTop + (radius/3);
		
		// 设置视图高度
		viewHeight = (int) ((radius / 2) + ((radius *2) + 15) + verticalOffset);
		setMinimumHeight(viewHeight);//min
		

	}
 
 
	/**
	 * Always forces alpha 255, so a hue or bar pick resets any transparency. The listener must be
	 * an ActionCallback whose target is the ActivityColorSelect; the cast throws otherwise.
	 */
	private void setAlphaPaintColor(int rgb) {
		setColorWithAlpha(255, rgb);
		if (this.colorListener != null) {
			int c = getSelectedColor();
			// 同步选色界面的颜色值和透明度
			ActivityColorSelect activity = (ActivityColorSelect) ((ActionCallback)this.colorListener).target;
			activity.updating = false;
			activity.yanse.setText(AppUtils.colorToHex(c).substring(3));
			activity.seekBar.setProgress(0xFF&(c >> 24));
			activity.updating = true;
		}
	}

	public final void setColorWithAlpha(int alpha, int rgb) {
		// Example: alpha 128 and rgb 0xFF00FF00 give 0x80000000 + 0x0000FF00 = 0x8000FF00; alpha
		// 255 overflows to a negative int that still has the right bits.
		int c = ( (int) alpha << 24) + (rgb & 0x00FFFFFF);
		this.centerPaint.setColor(c);
		this.currentColor = c;
		this.invalidate();
	}

	public int getSelectedColor() {
		return this.centerPaint.getColor();
	}

	public OnColorListener colorListener;

	/**
	 * Example: lerp(0, 255, 0.5f) is 0 + round(127.5) = 128.
	 */
	public static int lerp(int from, int to, float up) {
		return from + Math.round(up * (to - from));// 返回满足条件的一个颜色
	}

	// 当view被绘制到屏幕上时执行，执行了ondraw才显示到屏幕上
	@Override
	public final void onDraw(Canvas canvas) {
		// Moves the origin to the ring center; onTouchEvent subtracts the same offsets from touch
		// points.
		canvas.translate(viewWidth / 2, radius + verticalOffset);
		Paint aApaint = new Paint();
		
		// huePaint keeps the default fill style, so this paints a full disc swept through
		// hueColors; the bitmap and center circle cover its middle.
		canvas.drawCircle(0, 0, radius, huePaint);// 绘制色相
 
 
		float left = -this.centerRadius;
		float top = -this.centerRadius;
		float right = this.centerRadius;
		float bottom = this.centerRadius;

		canvas.drawBitmap(this.wheelBitmap, new Rect(0, 0, this.wheelBitmap.getWidth(), this.wheelBitmap.getHeight()), new RectF(
				left, top, right, bottom), this.bitmapPaint);
		canvas.drawCircle(0, 0, this.centerRadius, this.centerPaint);// 绘制中心圆形---当前颜色
		// Draws an outline just outside the center circle: full alpha when pressed, 144 when only
		// hovered.
		if ((this.centerPressed) || (this.centerHover)) {
			int color = this.centerPaint.getColor();
			this.centerPaint.setStyle(Paint.Style.STROKE);
			if (this.centerPressed) {
				this.centerPaint.setAlpha(255);
			} else if (this.centerHover) {
				this.centerPaint.setAlpha(144);
			}
			canvas.drawCircle(0, 0, this.centerRadius
					+ this.centerPaint.getStrokeWidth(), this.centerPaint);
			this.centerPaint.setStyle(Paint.Style.FILL);
			// Restores the color, alpha included, after setAlpha changed it for the outline.
			this.centerPaint.setColor(color);
		}
		// 渐变条的中间色跟随当前颜色
		if (this.inHueRing) {
			// Only a hue pick moves the bar's middle stop, so dragging along the bar does not
			// change the colors it is sampling.
			this.gradientColors[1] = 0xFF000000 | (this.centerPaint.getColor() & 0x00FFFFFF);
		}
		LinearGradient gradient = new LinearGradient(this.rectLeft, 0f,
				this.rectRight, 0f, this.gradientColors, null,
				Shader.TileMode.MIRROR);
		this.gradientPaint.setShader(gradient);
		canvas.drawRect(this.rectLeft, this.rectTop, this.rectRight,
				this.rectBottom, this.gradientPaint);


		float strokeWidth = this.strokePaint.getStrokeWidth() / 2f;//黑线的宽度 1/2
		// 左线
		canvas.drawLine(rectLeft - strokeWidth, rectTop - strokeWidth * 2	, rectLeft - strokeWidth, rectBottom + strokeWidth * 2, strokePaint); 
		// 上线
		canvas.drawLine(rectLeft - strokeWidth * 2, rectTop - strokeWidth	, rectRight + strokeWidth * 2	, rectTop - strokeWidth , strokePaint); 
		// 右线
		canvas.drawLine(rectRight + strokeWidth , rectTop - strokeWidth * 2	, rectRight + strokeWidth , rectBottom + strokeWidth * 2, strokePaint); 
		// 底下
		canvas.drawLine(rectLeft - strokeWidth * 2	, rectBottom + strokeWidth	, rectRight + strokeWidth * 2	, rectBottom + strokeWidth	, strokePaint);

		super.onDraw(canvas);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The incoming specs are ignored, and viewWidth and viewHeight are passed in their place.
		super.onMeasure(viewWidth, viewHeight);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - this.viewWidth / 2;
		float y = event.getY() - this.radius - this.verticalOffset;

		// Ring hit: the squared distance lies between (radius/2)² and radius², and the π factors
		// cancel. Example: radius 270 and distance 200 give 40000, between 18225 and 72900.
		boolean 点击为色相圆 = ((x * x + y * y) * Math.PI) < (this.radius * Math.PI * this.radius)	
				&& ((x * x + y * y) * Math.PI) > (this.radius / 2 * Math.PI * this.radius / 2f);
		boolean 点击为中心圆 = ((x * x + y * y) * Math.PI) < (this.centerRadius * Math.PI * this.centerRadius);
		boolean 是否点击为矩形方块 = (x <= this.rectRight) && (x >= this.rectLeft) && (y <= this.rectBottom)
				&& (y >= this.rectTop);

		// The raw action codes are 0 for down, 1 for up and 2 for move; down and move both go on
		// to pick a color.
		switch (event.getAction()) {
		case 0:
			this.inHueRing = 点击为色相圆;
			this.inSquareArea = 是否点击为矩形方块;
			this.centerPressed = 点击为中心圆;
			break;
		case 1:
				// A release clears every hit and hover flag and returns without picking.
				if ((this.centerPressed) && (点击为中心圆)) {
					this.currentColor = this.centerPaint.getColor();
				}
				if (this.inHueRing) {
					this.inHueRing = false;
				}
				if (this.inSquareArea) {
					this.inSquareArea = false;
				}
				if (this.centerPressed) {
					this.centerPressed = false;
				}
				if (this.centerHover) {
					this.centerHover = false;
				}
				invalidate();
			return true;
		case 2:
			break;
		default:
			return true;
		}
		if ((this.inHueRing) && (点击为色相圆)) {
				float angle = (float) Math.atan2(y, x);// 计算点击处的角度
															

				// atan2 gives −π..π, so this ratio is −0.5..0.5, and negative values are shifted
				// up by 1 into 0..1.
				float 色调 = (float) (angle / (Math.PI * 2.0D));// 将角度转换为0-1之间的比例关系
				if (色调 < 0.0F) {
					色调 += 1.0F;
				}
				int[] color = this.hueColors;
				int c;
				int c0;
				
				if (色调 <= 0.0F){
					c = color[0];	c0 = color[0];
				}
				else  if (色调 >= 1.0F) {
					c = color[(color.length - 1)];
					c0 = color[(color.length - 1)];
				} else {
					// Six segments between seven stops. Example: angle π/2, a touch straight below
					// the center, gives 0.25 × 6 = 1.5, so i = 1 and 0.5 lies between magenta and
					// blue, giving about (128, 0, 255).
					色调 *= color.length - 1;
					int i = (int) 色调;
					色调 -= i;
					c = color[i];
					c0 = color[(i + 1)];
				}
				//a代表alpha的通道的16进制值
				int a = lerp(Color.alpha(c), Color.alpha(c0), 色调);
				int r = lerp(Color.red(c), Color.red(c0), 色调);
				int g = lerp(Color.green(c), Color.green(c0), 色调);
				int b = lerp(Color.blue(c), Color.blue(c0), 色调);
				// 将得到的颜色值在显示区域设置出来
				setAlphaPaintColor(Color.argb(a, r, g, b));
		} else if ((this.inSquareArea) && (是否点击为矩形方块)) {// 点中了中间面板区域
 

			int[] color = this.gradientColors;
			int c;
			int c0;
			
			float 比例;
			// The left half interpolates black to the middle color with (x + rectRight)/rectRight,
			// and the right half the middle color to white with x/rectRight; x = −rectRight/2
			// gives halfway between black and the middle color.
			if (x < 0.0F) {
				c = color[0];
				c0 = color[1];
				比例 = x + this.rectRight;
			} else {
				c = color[1];
				c0 = color[2];
				比例 = x;
			}
			比例 /= this.rectRight;
			int a = lerp(Color.alpha(c), Color.alpha(c0), 比例);
			int r = lerp(Color.red(c), Color.red(c0), 比例);
			int g = lerp(Color.green(c), Color.green(c0), 比例);
			int b = lerp(Color.blue(c), Color.blue(c0), 比例);
			setAlphaPaintColor(Color.argb(a, r, g, b));
		}
		// A finger on the center keeps or restores the pressed state; sliding off a pressed or
		// hovered center turns it into hover.
		if ((this.centerPressed) && (点击为中心圆)) {
			this.centerPressed = true;
			this.centerHover = false;
		} else if ((this.centerHover) && (点击为中心圆)) {
			this.centerPressed = true;
			this.centerHover = false;
		} else if ((this.centerPressed) || (this.centerHover)) {
			this.centerPressed = false;
			this.centerHover = true;
		} else {
			this.centerPressed = false;
			this.centerHover = false;
		}
		invalidate();
		return true;
	}

	// 设置监听器
	public void setOnColorListener(OnColorListener l) {
		this.colorListener = l;
	}

	/**
	 * Unlike a pick, this keeps the color's own alpha and does not notify the listener.
	 */
	public void setSelectedColor(int color) {
		this.currentColor = color;
		this.centerPaint.setColor(color);
		invalidate();
	}
 
}
