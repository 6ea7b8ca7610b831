/*
 * A color-choosing screen that keeps a ColorPickerView, a hex RGB field, a hex alpha field, an
 * alpha seek bar and two rows of preset buttons in step. The starting color comes from the
 * "SelectedColor" intent extra, defaulting to white, and OK returns the picker's ARGB color under
 * that same key with RESULT_OK. The public updating flag is set to false around every programmatic
 * change to these widgets and back to true afterwards, both here and in ColorPickerView, which
 * writes into yanse and seekBar directly.
 */
package com.ixnelor.android.gzdsq.tools.color;

import app.alarm.util.AppUtils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ixnelor.android.gzdsq.R;

import callbacks.ActionCallback;

import app.listeners.SeekBarListener;

import app.colorpicker.ColorTextWatcher;

public class ActivityColorSelect extends com.ixnelor.android.gzdsq.ad.MyAdActivity 
implements android.view.View.OnClickListener{

	public ColorPickerView colorPicker;
	public EditText yanse,toumingdu;
	public SeekBar seekBar;

	/**
	 * Sixteen presets, laid out by onCreate as indexes 0–7 in the first row and 8–15 in the
	 * second.
	 */
	public static final int[] presetColors = new int[]{
		Color.RED,
		(int) 0xFFFF3300,
		(int) 0xFFFF6600,
		(int) 0xFFFF9900,
		Color.YELLOW,
		(int) 0xFF99FF00,
		Color.GREEN,
		(int) 0xFFF08080,
		(int) 0xFF32CD32, 
		Color.CYAN,
		Color.BLUE,
		(int) 0xFF6600FF, 
		Color.MAGENTA,
		Color.LTGRAY, 
		Color.WHITE, 
		Color.BLACK
	};
	
	@Override
	public void onClick(View v) {
		int ss=v.getId();
		if (ss==R.id.bnt_color_ok_id){
			Intent intent = new Intent();
			intent.putExtra("SelectedColor", colorPicker.getSelectedColor());
			setResult(RESULT_OK, intent);
			finish();
		}else if (ss==R.id.bnt_color_cancel_id){
			finish();
		}else{
			// Any click other than OK or Cancel comes from a preset button, so the cast to Button
			// holds.
			Button b=(Button) v;
			int yanse=Color.BLACK;
			Drawable dr=b.getBackground();
			// When the background is not a ColorDrawable, the default Color.BLACK is used.
			if (dr instanceof ColorDrawable){
				ColorDrawable cc=(ColorDrawable) dr;
				yanse=cc.getColor();
			}
			// Presets are opaque: the bar is set to 255 first and its progress is then read back
			// as the alpha.
			seekBar.setProgress(255);
			colorPicker.setColorWithAlpha(seekBar.getProgress(), yanse);
			updating = false;
			this.yanse.setText(AppUtils.colorToHex(colorPicker.getSelectedColor()).substring(3));//123456
			updating = true;
		}
		
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color);
		
		 

		 
		
		//编辑框
		yanse = (EditText) findViewById(R.id.yansezhitext);
		// Only hex digits in either case can be typed into the color and alpha fields.
		yanse.setKeyListener(DigitsKeyListener.getInstance("0123456789ABCDEFabcdef"));
		yanse.addTextChangedListener(new ColorTextWatcher(this,0));//123456
		
		toumingdu = (EditText) findViewById(R.id.toumingdutext);
		toumingdu.setKeyListener(DigitsKeyListener.getInstance("0123456789ABCDEFabcdef"));
		toumingdu.addTextChangedListener(new ColorTextWatcher(this,1));//FF
		
		//元件
		seekBar = (SeekBar) findViewById(R.id.toumingdubar);
		// Alpha range 0–255, one step per alpha value.
		seekBar.setMax(0xFF);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this,3));
		
		colorPicker = (ColorPickerView) findViewById(R.id.color_selected_id);
		colorPicker.setOnColorListener(new ActionCallback(
				this,11));
		
		findViewById(R.id.bnt_color_ok_id).setOnClickListener(this);
		findViewById(R.id.bnt_color_cancel_id).setOnClickListener(this);
		
		// from is inclusive and to is exclusive, so each call adds eight buttons.
		addSampleColors(R.id.layout_sample_colors_id, 0, 8,presetColors);
		addSampleColors(R.id.layout_sample_colors1_id, 8, 16,presetColors);
		
		Intent intent = getIntent();
		if (intent!=null){
			int colors=intent.getIntExtra("SelectedColor", Color.WHITE);
			// Masking undoes sign extension: 0x80FF0000 >> 24 is negative, and & 0xFF leaves 0x80
			// = 128.
			int alpha=(colors>>24)&0xFF;
			colorPicker.setSelectedColor(colors);
			updating = false;
			// As the existing comment notes, the bar is set before the text fields.
			seekBar.setProgress(alpha);//先更新seekbar才更新yanse
			yanse.setText(AppUtils.colorToHex(colors).substring(3));//123456
			// %02X zero-pads, so alpha 5 becomes "05".
			toumingdu.setText(String.format("%02X", alpha).toUpperCase());
			updating = true;
		}

	 
	}
	
	/**
	 * Fills one row with buttons for presets from..to-1, each clicking back into onClick.
	 */
	public final void addSampleColors(int layout_yansetiao_id,int from,int to,int[] myyanse) {
		int[]sampleColors=myyanse;
		int curt=from;int total=to;
		int c=total-curt;
		 
		int barHeight = ColorPickerView.initialValue; 
		 // get screen dimensions
	    DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        Point size = new Point(dm.widthPixels, dm.heightPixels-90);
        
        LinearLayout ll=findViewById(layout_yansetiao_id);
         
        // Example: 1080 px wide and c = 8 gives width 135, so each button is 90 px square with 22
        // px margins, 90 + 2 × 22 = 134 px per slot, just under the share.
        int width=size.x/c;
		 
		if (AppUtils.isLandscape(this)){
			// In landscape the share comes from the height minus 90 px and 40 dp instead of the
			// width.
			width=(size.y-AppUtils.dpToPx(this, 40))/c;
		}
		int kongxi=width/6;
		
		for (int i=curt;i<total;++i){
			Button b=new Button(this);	    	
			int yanse=sampleColors[i];
			b.setBackgroundResource(R.drawable.common_button);
			b.setBackgroundColor(yanse);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width*2/3,width*2/3);  
			params.setMargins(kongxi, kongxi, kongxi, kongxi);
			ll.addView(b,params);
			b.setOnClickListener(this);
			b.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
			
			// Black presets then get another background resource in place of the color drawable.
			if (yanse==Color.BLACK){
				b.setBackgroundResource(R.drawable.black_button);
			}
		}
	}

	/**
	 * True except during the programmatic updates above.
	 */
	public boolean updating = true;

}
