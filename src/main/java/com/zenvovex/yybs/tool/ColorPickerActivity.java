/*
 * Shows a color choosing screen built around a ColorPickerView, with two rows of preset swatches
 * created at runtime. The starting color comes from the "SelectedColor" intent extra and is pushed
 * into the picker view. Tapping a swatch copies its background color into the view. The confirm
 * button, or a release on the view's center, returns the view's current color under the same
 * "SelectedColor" key with RESULT_OK. The back button finishes without setting a result.
 */
package com.zenvovex.yybs.tool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.R;

public class ColorPickerActivity extends Activity implements View.OnClickListener
{
	/**
	 * Sixteen opaque ARGB presets, split into two rows of eight by initViews; as an int, -0x10000
	 * equals 0xffff0000.
	 */
	private static final int[] presetColors = { -0x10000, // 红
		0xffff3300,// 橙
		0xffff6600,
		0xffff9900,
		0xffffff00,
		0xff99ff00,
		0xff00ff00,// 绿
		0xfff08080,
		0xff32cd32,
		0xff00ffff,
		0xff0000ff,
		0xff6600ff,
		0xffff00ff,// 紫
		0xffff0066,
		0xffc71585,
		0xffff4500,
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color_picker);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		initViews();
	}

	private void initViews()
	{
		View ok = findViewById(R.id.id_sure);
		ok.setOnClickListener(this);
		ok = findViewById(R.id.id_back);
		ok.setOnClickListener(this);

		// The ranges 0–8 and 8–16 must together stay inside presetColors' length, or indexing
		// fails.
		addColorButtons(R.id.id_color_21, presetColors, 0, 8);
		addColorButtons(R.id.id_color_22, presetColors, 8, 16);

		Intent intent = getIntent();
		if(intent != null)
		{
			// When the extra is absent, opaque red (0xffff0000) is used.
			int color = intent.getIntExtra("SelectedColor", 0xffff0000);
			applySelectedColor(color);
		}
	}

	/**
	 * Divides the screen width evenly among buttons end - start. Each slot of width w holds a
	 * square button of side 2w/3 with a margin of w/6 on every side, so side plus two margins is
	 * about w. With a 1080 px screen and 8 buttons: w = 135, side = 90, margin = 22, so each slot
	 * uses 134 px.
	 */
	private void addColorButtons(int pid, int[] cs, int start, int end)
	{
		Point size = CustomApplication.instance.getScreenSize();
		LinearLayout ll = (LinearLayout)findViewById(pid);
		int sw = size.x;
		int w = sw / (end - start);
		sw = w * 2 / 3;
		int m = w / 6;

		int c;
		Button btn;
		for(int i = start; i < end; ++i)
		{
			c = cs[i];
			btn = new Button(this);
			btn.setBackgroundResource(R.drawable.frame);

			// Replaces the frame background set just above; onClick later reads this color back
			// from the background drawable.
			btn.setBackgroundColor(c);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(sw, sw);
			lp.setMargins(m, m, m, m);
			ll.addView(btn, lp);
			btn.setOnClickListener(this);
		}
	}

	private void applySelectedColor(int c)
	{
		ColorPickerView picker = (ColorPickerView)findViewById(R.id.id_cpv);
		picker.setSelectedColor(c);
	}
	
	public void confirmAndFinish()
	{
		Intent intent = new Intent();
		ColorPickerView picker = (ColorPickerView)findViewById(R.id.id_cpv);
		int c = picker.getSelectedColor();
		intent.putExtra("SelectedColor", c);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.id_sure:
			{
				confirmAndFinish();
				break;
			}
			case R.id.id_back:
			{
				finish();
				break;
			}
			default:
			{
				// Any id other than the two buttons is treated as a swatch. The color is taken
				// only when the background is a ColorDrawable, which is what setBackgroundColor
				// leaves.
				Button btn = (Button)v;
				Drawable d = btn.getBackground();
				if(d instanceof ColorDrawable)
				{
					ColorDrawable cd = (ColorDrawable)d;
					int c = cd.getColor();
					applySelectedColor(c);
				}
			}
		}
	}

}
