/*
 * Draws a curved minute scale centred on position: ticks at offsets 0 to 11 fan out to each side
 * along a circular arc, getting thinner, fainter, narrower and closer together toward the edges,
 * with labels every five minutes. ZhuanDongView sets position and calls invalidate to redraw.
 */
package com.zenvovex.yybs.daoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenvovex.yybs.CustomApplication;

public class AppleView extends View {

	public int position = 0;
	public AppleView(Context context) {
		super(context);
	}

	/**
	 * Adding 0.5 before the int cast rounds the width to the nearest pixel, e.g. 17.6 becomes 18.
	 */
	private int measureTextWidth(String text, Paint paint)
	{
		double width= Math.max(paint.measureText(text), 0);
		width+=0.5;
		int textWidth= (int)width;
        return textWidth;
	}
	protected void onDraw(Canvas canvas) {
		float r = canvas.getWidth() / 386f * 2;
		float textsize = 12 * r;//文字大小
		float radius = canvas.getHeight()*2;  
		float x=canvas.getWidth()/2;  
		float y= - (radius-canvas.getHeight()*0.53333336f);
		float step = (canvas.getWidth() - 40 * r) / 22f;

		// Pass 0 draws the left side, counting up from position, and pass 1 draws the right side,
		// counting down; j = 0 is the centre tick, drawn in both passes.
		for(int i = 0 ; i < 2 ; i++){
			float cx = x + (i==0 ? 0 : 0);
			for(int j = 0 ; j <= 11 ; j++){
				int relativeJ = 11 - j;
				Paint paint = new Paint();
			    paint.setAntiAlias(false);
			    paint.setColor(Color.rgb(j*8, j*8, j*8));
				// Positions wrap over getMaxMinutes()+5 slots. With a maximum of 60, position 2 at
				// j = 5 on the right gives -3, which wraps to 62; the check below skips it, so a
				// blank gap separates the maximum from zero.
				int pos = position + (i==0 ? j : -j);
				//超出刻度范围时循环
				if(pos < 0)
					pos = CustomApplication.instance.getMaxMinutes()+5+pos;
				else if(pos >= CustomApplication.instance.getMaxMinutes()+5)
					pos = pos - CustomApplication.instance.getMaxMinutes() - 5;
				paint.setStrokeWidth((pos%5==0 ? ((float)relativeJ / 5) + 2 : ((float)relativeJ / 10) + 1) * r);
				paint.setTextSize(textsize + relativeJ);
				// The offset shrinks the spacing outward, from +10 px beside the centre (j = 1) to
				// -10 px at the edge (j = 11).
				int offset = (relativeJ - 5) * 2;
				if(j!=0)
					cx += (step + offset) * (i == 0 ? -1 : 1);
				
					if(pos <= CustomApplication.instance.getMaxMinutes()){
						float startX = cx - x;
						float sqrt = (float) Math.sqrt((radius * radius) - (startX * startX));  
						float startY = y + sqrt;
						canvas.drawLine(cx, startY, cx, startY + (pos%5==0 ? textsize : textsize/3), paint);
						paint.setTextScaleX(1.0f-(float)(11-relativeJ) / 22f);
						if(pos%5==0){
							String text = String.valueOf(pos);
							float textwidth = measureTextWidth(text, paint);
							float xx = cx - textwidth / 2f;
							float yy=  startY+textsize + 14 * r + relativeJ;							
							if (j==0) {
								canvas.drawText(text, xx, yy, paint);
							}
							else {
								// Off-centre labels are drawn one character at a time, each
								// shifted 0.3·j vertically so the label tilts with the arc; the
								// left side starts higher so its last digit lands on the baseline.
								float offsetStep=0.3f  * j;
								if (i==0) {//左边
									yy=yy-(text.length()-1)*offsetStep;
									for (int s = 0; s < text.length(); s++) {
										canvas.drawText(text.substring(s, s+1), xx, yy, paint);
										yy=yy+offsetStep;//上下对齐
										xx=xx+textwidth/text.length();//左右对齐
									}
								}
								else {//右边
									for (int s = 0; s < text.length(); s++) {
										canvas.drawText(text.substring(s, s+1), xx, yy, paint);
										yy=yy-offsetStep;//上下对齐
										xx=xx+textwidth/text.length();//左右对齐
									}
								}
							}
						}
					}
			}
		}
		super.onDraw(canvas);
	}
	public AppleView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public AppleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
