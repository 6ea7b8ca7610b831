/*
 * Draws an interactive color picker centered in the view, with its origin raised 80 px. It has a
 * hue ring, a filled center circle in the current color, and a horizontal bar below that blends
 * black, the current color and white. selectedPaint's color is the live selection: touch handling
 * writes it, and onDraw and getSelectedColor read it. gradientColors[1] mirrors that color so the
 * bar passes through it. ACTION_DOWN records which region was pressed, and later moves change the
 * color only while they stay in that region. Releasing on the center after pressing it casts the
 * context to ColorPickerActivity and calls confirmAndFinish.
 */
package com.zenvovex.yybs.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zenvovex.yybs.CustomApplication;

public class ColorPickerView extends View
{
    private int viewHeight;
    private int viewWidth;

    private float ringRadius;// 外圆圆环半径
    private float innerRadius;

    private Paint huePaint;// 绘制色环的画笔
    private Paint selectedPaint;// 绘制选择的颜色的画笔
    private Paint linePaint;// 绘制矩形边框的画笔
    private Paint gradientPaint;// 绘制渐变矩形的画笔
    private int hueColors[];
    private int gradientColors[];
    private Shader rectShader;// 矩形中的渐变
    private float rectLeft;// 矩形左边坐标
    private float rectTop;// 矩形上坐标
    private float rectRight;// 矩形右边坐标
    private float rectBottom;// 矩形下坐标

    /**
     * Starts true, so before any touch onDraw copies the current color into the bar's middle stop.
     */
    private boolean ringTouched = true; // 是否触摸了圆环
    private boolean rectTouched;
    private boolean centerTouched;
    private boolean lightTouched;

    private int selectedColor = 0xffff0000;

    public ColorPickerView(Context context,AttributeSet attrs)
    {
        super(context, attrs);
        initPaints();
    }

    private int interpolateChannel(int v0, int v1, final float ratio)
    {
        // Linear blend rounded to an int. For example, v0 = 255, v1 = 0 and ratio 0.5 give 255 +
        // round(-127.5) = 128.
        return v0 + Math.round(ratio * (v1 - v0));
    }

    private boolean isInsideCircle(float x, float y, float r)
    {
        return Math.PI * (x * x + y * y) < Math.PI * r * r;
    }

    /** 色环内 */
    private boolean isInsideRing(float x, float y, float r0, float r1)
    {
    	double xy = Math.PI * (x * x + y * y);
        return xy < Math.PI * r0 * r0 && xy > Math.PI * r1 * r1;
    }

    /** 方形内 */
    private boolean isInsideRect(float x, float y)
    {
        return x <= rectRight && x >= rectLeft && y <= rectBottom
                && y >= rectTop;
    }

    private void initPaints()
    {
    	// Sizes are fixed once from the screen: the height is half the screen minus 1/50 of that,
    	// and the width is 70% of the screen width.
    	int hh = (int)(0.5 * CustomApplication.instance.getScreenSize().y);
    	int ww = (int)(0.7 * CustomApplication.instance.getScreenSize().x);
    	this.viewHeight = hh - hh / 50;
    	this.viewWidth = ww;
    	this.setMinimumHeight(viewHeight);
    	this.setMinimumWidth(ww);
		
        hueColors = new int[]{ 0xffff0000, 0xffff00ff, 0xff0000ff, 0xff00ffff,
                0xff00ff00, 0xffffff00, 0xffff0000 };

        Shader s = new SweepGradient(0, 0, hueColors, null);
        
        huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        huePaint.setShader(s);
        huePaint.setStyle(Paint.Style.STROKE);
        huePaint.setStrokeWidth(ww / 6);

        // The ring's centerline radius, worked for a width of 756: the stroke is 126, so radius =
        // 378 * 0.7 - 63 = 201.6. Its painted band is radius ± 63.
        ringRadius = (ww / 2) * 0.7f - huePaint.getStrokeWidth() * 0.5f;

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(selectedColor);
        selectedPaint.setStrokeWidth(5);

        // With the numbers above, innerRadius = (201.6 - 63) * 0.7 ≈ 97, which leaves a gap inside
        // the ring's inner edge.
        innerRadius = (ringRadius - huePaint.getStrokeWidth() / 2) * 0.7f;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#72A1D1"));
        linePaint.setStrokeWidth(4);

        gradientColors = new int[] { 0xff000000, selectedPaint.getColor(), 0xffffffff };
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setStrokeWidth(5);

        // The bar spans the ring's outer diameter, so rectLeft == -rectRight. interpolateGradient
        // relies on this symmetry around x = 0.
        rectLeft = -ringRadius - huePaint.getStrokeWidth() * 0.5f;
        rectTop = ringRadius + huePaint.getStrokeWidth() * 0.5f
                + linePaint.getStrokeMiter() * 0.5f + 15;
        rectRight = ringRadius + huePaint.getStrokeWidth() * 0.5f;
        // The bar's height equals the ring's stroke width.
        rectBottom = rectTop + huePaint.getStrokeWidth();
    }

    /** 插补色环 */
    private int interpolateHue(final int[] colors, float unit)
    {
        if(unit <= 0)
        {
            return colors[0];
        }
        if(unit >= 1)
        {
            return colors[colors.length - 1];
        }

        float p = unit * (colors.length - 1);
        int i = (int)p;
        p -= i;

        // now p is just the fractional part [0...1) and i is the index
        int c0 = colors[i];
        int c1 = colors[i + 1];
        int a = interpolateChannel(Color.alpha(c0), Color.alpha(c1), p);
        int r = interpolateChannel(Color.red(c0), Color.red(c1), p);
        int g = interpolateChannel(Color.green(c0), Color.green(c1), p);
        int b = interpolateChannel(Color.blue(c0), Color.blue(c1), p);

        return Color.argb(a, r, g, b);
    }

    /** 插补当前颜色渐变 */
    private int interpolateGradient(final int[] colors, float unit)
    {
        int c0 = 0;
        int c1 = 0;
        if(unit < 0)
        {
            c0 = colors[0];
            c1 = colors[1];
        	unit += rectRight;
        }
        else
        {
            c0 = colors[1];
            c1 = colors[2];
        }
        float stride = unit / rectRight;

        int a = interpolateChannel(Color.alpha(c0), Color.alpha(c1), stride);
        int r = interpolateChannel(Color.red(c0), Color.red(c1), stride);
        int g = interpolateChannel(Color.green(c0), Color.green(c1), stride);
        int b = interpolateChannel(Color.blue(c0), Color.blue(c1), stride);

        return Color.argb(a, r, g, b);
    }

    public int getSelectedColor()
    {
        return selectedPaint.getColor();
    }

    @SuppressLint("DrawAllocation")
	@Override
    protected void onDraw(Canvas canvas)
    {
        // Shifts the origin to the view's center and 80 px up; onTouchEvent applies the same
        // offset to touch coordinates.
        canvas.translate(viewWidth / 2, viewHeight / 2 - 80);

        // 画出初始颜色
        canvas.drawCircle(0, 0, innerRadius, selectedPaint);// 中心园

        if(centerTouched || lightTouched)
        {
            // setAlpha rewrites the paint's color, so the color and the FILL style are restored
            // below. Without that, the next center fill would be drawn translucent or as an
            // outline.
            int prevColor = selectedPaint.getColor();
            selectedPaint.setStyle(Paint.Style.STROKE);

            if(centerTouched)
            {
                selectedPaint.setAlpha(0xff);
            }
            else if(lightTouched)
            {
                selectedPaint.setAlpha(0x90);
            }

            // An outline just outside the center circle. It is fully opaque while the press stays
            // on the center and faint (0x90) once the finger has slid off.
            canvas.drawCircle(0, 0,
                    innerRadius + selectedPaint.getStrokeWidth(),
                    selectedPaint);
            selectedPaint.setStyle(Paint.Style.FILL);
            selectedPaint.setColor(prevColor);
        }

        final RectF oval = new RectF(-ringRadius, -ringRadius, ringRadius,
        		ringRadius);
        canvas.drawOval(oval, huePaint);

        if(ringTouched)
        {
        	gradientColors[1] = selectedPaint.getColor();
        }

        // Rebuilt on every draw so the middle stop follows the current color.
        rectShader = new LinearGradient(rectLeft, 0, rectRight, 0,
        		gradientColors, null, Shader.TileMode.MIRROR);
        gradientPaint.setShader(rectShader);

        canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom,
        		gradientPaint);

        // Each edge is offset half a line width outward so the border surrounds the bar without
        // covering it. The edges extend a full width past the corners so the corners are closed.
        float w2 = linePaint.getStrokeWidth() / 2;
        // 左线
        canvas.drawLine(rectLeft - w2, rectTop - 2 * w2, rectLeft - w2,
        		rectBottom + 2 * w2, linePaint);
        // 上线
        canvas.drawLine(rectLeft - 2 * w2, rectTop - w2, rectRight + 2 * w2,
                rectTop - w2, linePaint);
        // 右线
        canvas.drawLine(rectRight + w2, rectTop - 2 * w2, rectRight + w2,
        		rectBottom + 2 * w2, linePaint);
        // 下线
        canvas.drawLine(rectLeft - 2 * w2, rectBottom + w2, rectRight + 2
                * w2, rectBottom + w2, linePaint);

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
    	// 控件大小
    	super.onMeasure(viewWidth, viewHeight);
    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float x = event.getX() - viewWidth / 2;
        float y = event.getY() - viewHeight / 2 + 80;

        // The band tested here matches the painted stroke exactly: ringRadius ± half the stroke
        // width.
        boolean isOnRing = isInsideRing(x, y, ringRadius
                + huePaint.getStrokeWidth() / 2, ringRadius
                - huePaint.getStrokeWidth() / 2);
        // Despite its name, isOnRect holds the center-circle test; inRect is the bar test.
        boolean isOnRect = isInsideCircle(x, y, innerRadius);
        boolean inRect = isInsideRect(x, y);

        switch(event.getAction())
        {
        	case MotionEvent.ACTION_DOWN:
        		// There is no break here, so a press also runs the MOVE logic and updates the
        		// color right away.
        		ringTouched = isOnRing;// 是否触摸了圆环
        		rectTouched = inRect;
        		centerTouched = isOnRect;  // 中心
        	case MotionEvent.ACTION_MOVE:
        		if(ringTouched && isOnRing)// 触摸颜色环
        		{
        			// atan2 gives [-π, π] in view coordinates with y pointing down, the same frame
        			// the SweepGradient is drawn in. Dividing by 2π and adding 1 to negatives
        			// yields [0,1), so the picked hue matches the drawn one.
        			float angle = (float)Math.atan2(y, x);
        			// need to turn angle [-PI ... PI] into unit [0....1]
        			float unit = (float)(angle / (2 * Math.PI));
        			if(unit < 0)
        			{
        				unit += 1;
        			}
        			selectedPaint.setColor(interpolateHue(hueColors, unit));
        			Log.v("ColorPicker", "色环内, 坐标: " + x + "," + y);
        		}
        		else if(rectTouched && inRect)// 触摸选择区
        		{
        			selectedPaint.setColor(interpolateGradient(gradientColors, x));
        		}

        		Log.v("ColorPicker", "[MOVE] 高亮: " + centerTouched + "微亮: " + lightTouched
        		        + " 中心: " + isOnRect);

        		// Keeps the full highlight while a center press stays on the center, and dims it
        		// to light when the finger leaves. The full highlight returns when the finger
        		// comes back. Presses that did not start on the center highlight nothing.
        		if((centerTouched && isOnRect) || (lightTouched && isOnRect))
        		{
        			centerTouched = true;
        			lightTouched = false;
        		}
        		else if(centerTouched || lightTouched)
        		{
        			centerTouched = false;
        			lightTouched = true;
        		}
        		else
        		{
        			centerTouched = false;
        			lightTouched = false;
        		}

        		invalidate();
        		break;
        	case MotionEvent.ACTION_UP:
        		// Confirms only if the press began on the center and is released there; sliding
        		// off and releasing elsewhere cancels.
        		if(centerTouched && isOnRect)
        		{
        			selectedColor = selectedPaint.getColor();
        			((ColorPickerActivity)getContext()).confirmAndFinish();
        		}
        		// All press flags are cleared on release, so the next gesture starts from its own
        		// ACTION_DOWN.
        		if(ringTouched)
        		{
        			ringTouched = false;
        		}
        		if(rectTouched)
        		{
        			rectTouched = false;
        		}
        		if(centerTouched)
        		{
        			centerTouched = false;
        		}
        		if(lightTouched)
        		{
        			lightTouched = false;
        		}
        		invalidate();
        		break;
        }
        return true;
    }

    /**
     * Updates both the live paint color and the bar's middle stop, then requests a redraw.
     */
    public void setSelectedColor(int color)
    {
    	selectedColor = color;
        selectedPaint.setColor(selectedColor);
        gradientColors[1] = selectedColor;
        invalidate();
    }
}
