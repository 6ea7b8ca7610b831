/*
 * Extends the sound picker with an optional volume: a check box turns on a SeekBar whose range is
 * the music stream's maximum volume. The starting sound and volume come from the text file named
 * by the "optfile" extra rather than from the "file" extra. finish writes them back to that file
 * before the parent returns the path as the result: the path goes on line one, and the volume, or
 * an empty line, on line two. The 'none' row with an empty path is always the first item.
 */
package com.zenvovex.yybs.tool;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.zenvovex.yybs.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Map;

// 带音量设置的声音选择
public class MusicSelectZDActivity extends MusicSelectCUSActivity
{
	private CheckBox cb;
	private SeekBar seekBar;
	/**
	 * Path of the two-line options file, taken from the "optfile" extra in loadSelection.
	 */
	private String optionFile;

	private boolean notCheck = true; // 程序重置进度时避免选中

	/**
	 * Writes the options file. Line one is the selected path, or the first item's empty 'none'
	 * path when nothing is selected; line two is the volume when the box is checked and empty
	 * otherwise. Example: a checked box at 6 with dida1.mp3 selected writes "dida1.mp3", a newline
	 * and "6". Write errors are ignored.
	 */
	private void saveOptions()
	{
		File f;
		BufferedWriter writer = null;
		try
		{
			if (selectedPath == null)
			{
				selectedPath = (String) ((Map<String, Object>) items.values().toArray()[0]).get("pathname");
			}
			f = new File(optionFile);
			// Creates any missing parent directories so the first save can create the file.
			f.getParentFile().mkdirs();
			f.createNewFile();
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f)));
			writer.write(selectedPath);
			writer.newLine();
			// 存储音量
			if (cb.isChecked())
			{
				writer.write(String.valueOf(seekBar.getProgress()));
			}
			else
			{
				writer.write("");
			}
		}
		catch (Exception e)
		{

		}
		finally
		{
			if (writer != null)
				try
				{
					writer.close();
				}
				catch (IOException e)
				{

				}
		}

	}

	@Override
	public void finish()
	{
		// saveOptions runs first and fills in selectedPath when it is null, so the saved file and
		// the returned path agree.
		saveOptions();
		super.finish();
	}

	@Override
	public void onClick(View v)
	{
		// The parent handles its own buttons first; only the check box is handled here.
		super.onClick(v);
		switch (v.getId())
		{

			case R.id.cb: // 取消选中时重置音量进度
				if (!cb.isChecked())
				{
					// notCheck is cleared around the reset, so the progress listener does not
					// re-check the box that was just unchecked.
					notCheck = false;
					seekBar.setProgress(0);
					notCheck = true;
				}
				break;
		}
	}

	/**
	 * Replaces the parent's reading of the "file" extra: it wires the check box and SeekBar and
	 * loads the path and volume from the options file. It runs in the parent's onCreate after
	 * every item is loaded. A missing or unreadable file leaves the path empty and the box
	 * unchecked, which selects the 'none' row.
	 */
	@Override
	protected void loadSelection()
	{
		// 处理SeeKbar
		findViewById(R.id.line_search).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));

		cb = (CheckBox) findViewById(R.id.cb);
		cb.setOnClickListener(this);

		seekBar = (SeekBar) findViewById(R.id.seekBar);
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The SeekBar range equals the stream's volume steps, so the saved progress is a stream
		// volume value.
		seekBar.setMax(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

		Intent intent = getIntent();
		optionFile = intent.getStringExtra("optfile");
		try
		{
			// 载入设置文件
			String file = "";
			String sv = "";
			try
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(optionFile))));
				file = reader.readLine();
				sv = reader.readLine();
				if (file == null)
					file = "";
				// A file with only one line leaves sv null, which is treated as no volume.
				if (sv == null)
					sv = "";

				reader.close();
			}
			catch (Exception e)
			{
			}

			// Unlike the parent, an empty path stays empty rather than becoming null, so the
			// empty-path 'none' row is selected.
			selectedPath = file;

			// 根据数据初始化视图
			cb.setChecked(!sv.isEmpty());
			if (!sv.isEmpty())
			{
				seekBar.setProgress(Integer.valueOf(sv));
			}
			else
			{
				seekBar.setProgress(0);

			}
			// The listener is set after the starting setProgress calls, so loading the file does
			// not tick the box.
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{

				@Override
				public void onStopTrackingTouch(SeekBar seekBar)
				{
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar)
				{
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
				{

					// Any progress change ticks the box, except during the reset in onClick, which
					// clears notCheck.
					if (notCheck)
					{
						if (!cb.isChecked())
						{
							cb.setChecked(true);
						}
					}

				}
			});

		}
		catch (Exception e)
		{
		}

	}

	@Override
	protected void addDefaultSounds()
	{

		// The empty-path row is added every time here, so it is always the first item and the
		// fallback for a missing selection.
		addItem(getResources().getString(R.string.custom_reload_no_sound), "", 1);

		addItem(getResources().getString(R.string.setting_noti_sound_youyang), "youyang.mp3", 1);
		addItem(getResources().getString(R.string.setting_noti_sound_daziran), "daziran.mp3", 1);
		addItem(getResources().getString(R.string.setting_noti_sound_xiaoshimei), "xiaoshimei.mp3", 1);
		addItem(getResources().getString(R.string.setting_noti_sound_meinv), "meinv.mp3", 1);
		addItem(getResources().getString(R.string.setting_noti_sound_tishiyin1), "tishiyin1.mp3", 1);
		addItem(getResources().getString(R.string.setting_noti_sound_tishiyin2), "tishiyin2.mp3", 1);
		addItem(getResources().getString(R.string.setting_noti_sound_tishiyin3), "tishiyin3.mp3", 1);
		addItem(getResources().getString(R.string.setting_noti_sound_tishiyin4), "tishiyin4.mp3", 1);
		addItem(getResources().getString(R.string.setting_noti_sound_tishiyin5), "tishiyin5.mp3", 1);
		addItem(getResources().getString(R.string.setting_noti_sound_naoling), "naoling.mp3", 1);
		addItem(getResources().getString(R.string.setting_noti_sound_dida1), "dida1.mp3", 1);
		addItem(getResources().getString(R.string.setting_noti_sound_dida2), "dida2.mp3", 1);
		addItem(getResources().getString(R.string.setting_noti_sound_dida3), "dida3.mp3", 1);
		addItem(getResources().getString(R.string.setting_noti_sound_dida4), "dida4.mp3", 1);
		addItem(getResources().getString(R.string.setting_noti_sound_dididi1), "dididi1.mp3", 1);
		addItem(getResources().getString(R.string.setting_noti_sound_dididi2), "dididi2.mp3", 1);
		addItem(getResources().getString(R.string.setting_noti_sound_buguniao), "buguniao.mp3", 1);
		addItem(getResources().getString(R.string.setting_noti_sound_shengri2014), "shengrikuaile.mp3", 1);
	}

}
