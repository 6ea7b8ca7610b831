/*
 * Lets the user pick a sound and returns its path to the caller as the "file" result extra.
 * onCreate fills the path-keyed items map in a fixed order: bundled asset sounds, then audio found
 * through MediaStore, then files in the app's record directory. A later entry with the same path
 * replaces the earlier map but keeps the earlier position. refreshList builds the visible listItem
 * from items, with the current selection first and the rest filtered by the search box text. A
 * long press plays the sound on a PlaybackThread behind a cancelable dialog, and the thread
 * messages handler, which closes the dialog when playback ends or fails.
 */
package com.zenvovex.yybs.tool;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.R;
import com.zenvovex.yybs.ai.LuyinButton;
import com.zenvovex.yybs.ai.RecordFinishListener;
import com.zenvovex.yybs.dialog.CancelableDialog;
import com.zenvovex.yybs.unit.MyAdActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// 自定义声音选择
public class MusicSelectCUSActivity extends MyAdActivity implements android.view.View.OnClickListener
{
	/**
	 * Insertion order here is the load order, and refreshList shows items after the selected one
	 * in this order. Putting a path that is already present replaces its map but keeps its first
	 * position.
	 */
	protected Map<String, Map<String, Object>> items = new LinkedHashMap<String, Map<String, Object>>();// 所有声音，按路径索引
	/**
	 * refreshList clears and refills this one list, then passes it to the adapter on every
	 * rebuild.
	 */
	private List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>(); // 搜索时刷新列表
	private ListView listView; // 声音列表
	private SoundListAdapter adapter; // 列表适配器
	/**
	 * Filled by refreshList with the row of each path it shows; refreshList then reads the
	 * selected path's row from it to highlight that row and scroll to it.
	 */
	private Map<String, Integer> indexByPath = new HashMap<String, Integer>(); // 路径对应位置
	/**
	 * A value without a slash names a file under the yuyin asset folder, and the empty string is
	 * the 'none' row. Any other value is a file-system path. PlaybackThread tells these apart by
	 * the same rule.
	 */
	protected String selectedPath = null; // 选中文件绝对路径
	private Handler handler;
	private CancelableDialog dialog;
	/**
	 * Compared with the lower-cased search text, so an edit that leaves the filter unchanged skips
	 * the rebuild.
	 */
	private String lastFilter = ""; // 最后过滤条件，避免再次过滤
	private EditText searchEdit; // 搜索框

	/**
	 * The most recent preview; a new long press stops it before starting another.
	 */
	private PlaybackThread playbackThread; // 音频播放线程

	/**
	 * Each entry is a map with "filename" (the shown name) and "pathname" keys, which are the keys
	 * refreshList and the adapter read.
	 */
	protected void addItem(String name, String path, int type)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("filename", name);
		map.put("pathname", path);

		items.put(path, map);
	}

	/**
	 * Takes the caller's "file" extra as the starting selection and turns an empty string into
	 * null, so refreshList falls back to the first row. onCreate calls it after every item is
	 * loaded and before the first refreshList.
	 */
	protected void loadSelection()
	{
		// 原始文件
		Intent intent = getIntent();
		String file = intent.getStringExtra("file");

		selectedPath = file;
		if (selectedPath.isEmpty())
			selectedPath = null;
	}

	/**
	 * The paths contain no slash, so PlaybackThread plays them from the yuyin asset folder. When
	 * the "wu" extra is true, a 'none' row with an empty path is added first, so it heads the load
	 * order.
	 */
	protected void addDefaultSounds()
	{

		if (getIntent().getBooleanExtra("wu", false))
		{
			addItem(getResources().getString(com.zenvovex.yybs.R.string.select_ring_none), "", 1);
		}
		addItem(getResources().getString(com.zenvovex.yybs.R.string.setting_noti_sound_youyang), "youyang.mp3", 1);
		addItem(getResources().getString(com.zenvovex.yybs.R.string.setting_noti_sound_daziran), "daziran.mp3", 1);
		addItem(getResources().getString(com.zenvovex.yybs.R.string.setting_noti_sound_xiaoshimei), "xiaoshimei.mp3", 1);
		addItem(getResources().getString(com.zenvovex.yybs.R.string.setting_noti_sound_meinv), "meinv.mp3", 1);
		addItem(getResources().getString(com.zenvovex.yybs.R.string.setting_noti_sound_tishiyin1), "tishiyin1.mp3", 1);
		addItem(getResources().getString(com.zenvovex.yybs.R.string.setting_noti_sound_tishiyin2), "tishiyin2.mp3", 1);
		addItem(getResources().getString(com.zenvovex.yybs.R.string.setting_noti_sound_tishiyin3), "tishiyin3.mp3", 1);
		addItem(getResources().getString(com.zenvovex.yybs.R.string.setting_noti_sound_tishiyin4), "tishiyin4.mp3", 1);
		addItem(getResources().getString(com.zenvovex.yybs.R.string.setting_noti_sound_tishiyin5), "tishiyin5.mp3", 1);
		addItem(getResources().getString(com.zenvovex.yybs.R.string.setting_noti_sound_naoling), "naoling.mp3", 1);
		addItem(getResources().getString(com.zenvovex.yybs.R.string.setting_noti_sound_dida1), "dida1.mp3", 1);
		addItem(getResources().getString(com.zenvovex.yybs.R.string.setting_noti_sound_dida2), "dida2.mp3", 1);
		addItem(getResources().getString(com.zenvovex.yybs.R.string.setting_noti_sound_dida3), "dida3.mp3", 1);
		addItem(getResources().getString(com.zenvovex.yybs.R.string.setting_noti_sound_dida4), "dida4.mp3", 1);
		addItem(getResources().getString(com.zenvovex.yybs.R.string.setting_noti_sound_dididi1), "dididi1.mp3", 1);
		addItem(getResources().getString(com.zenvovex.yybs.R.string.setting_noti_sound_dididi2), "dididi2.mp3", 1);
		addItem(getResources().getString(com.zenvovex.yybs.R.string.setting_noti_sound_buguniao), "buguniao.mp3", 1);
		addItem(getResources().getString(com.zenvovex.yybs.R.string.setting_noti_sound_shengri2014), "shengrikuaile.mp3", 1);

	}

	/**
	 * Queries the media URI for each audio file's path and modification time, newest first, and
	 * adds each file under its file name. The column read is the one named by displayName, which
	 * onCreate passes as the data column that holds the path.
	 */
	private void loadMediaFiles(ListView listView, Uri media, String key, String displayName)
	{

		// 其次根据媒体文件类型，加载所有文件
		ContentResolver cr = getContentResolver();
		Cursor cur = cr.query(media, new String[]
		{ MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_MODIFIED }, null, null, MediaStore.Audio.Media.DATE_MODIFIED + " desc");

		// moveToFirst is false for an empty result, so no item is added.
		if (cur.moveToFirst())
		{
			while (!cur.isAfterLast())
			{
				int colID = cur.getColumnIndexOrThrow(displayName);
				String audioPath = cur.getString(colID); // 文件路径

				File file = new File(audioPath);
				addItem(file.getName(), file.getAbsolutePath(), 2);

				cur.moveToNext();
			}
		}
		cur.close();
	}

	/**
	 * Rebuilds the rows: the selected item first, then, in load order, each item whose lower-cased
	 * name contains the lower-cased search text. With force false, an unchanged filter returns at
	 * once. Example: with an empty filter and the selection at load position 5, the selection
	 * becomes row 0, positions 0 to 4 become rows 1 to 5, and the selection is not added a second
	 * time.
	 */
	private void refreshList(boolean force)
	{
		String filterText = searchEdit.getText().toString().toLowerCase();

		if (lastFilter.equals(filterText) && !force) // 过滤条件未变不需要重新加载
			return;

		// 重新加载列表
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		String selectedFilename = null;
		if (selectedPath != null)
		{
			Map<String, Object> item = this.items.get(selectedPath);
			if (item != null)
			{

				// The selection is put on top even when its name does not match the filter.
				items.add(item);
				selectedFilename = (String) item.get("filename");

				indexByPath.put(selectedPath, items.size() - 1);
			}
		}

		for (Map.Entry<String, Map<String, Object>> item : this.items.entrySet())
		{
			String filename = (String) item.getValue().get("filename");

			// 如果之前移到顶端了，就不要再把他挪下来
			if (filename.toLowerCase().contains(filterText) && (selectedFilename == null || !item.getKey().equals(selectedPath)))
			{
				items.add(item.getValue());
				indexByPath.put((String) item.getValue().get("pathname"), items.size() - 1);
			}
		}
		listItem.clear();
		listItem.addAll(items);

		adapter.setData(listItem, this.items);
		adapter.notifyDataSetChanged();

		lastFilter = filterText; // 已经记录了过滤条件，避免再次排序过滤
		Integer selectedIndex = null;
		if (selectedPath != null)
		{
			selectedIndex = indexByPath.get(selectedPath);
		}
		// selectedIndex is null when the selected path has no row. The first row is then
		// highlighted and becomes selectedPath, so finish returns what the list shows as selected.
		if (selectedIndex != null)
		{
			adapter.setSelectedPosition(selectedIndex);
			listView.setSelection(selectedIndex);
		}
		else
		{
			adapter.setSelectedPosition(0);
			listView.setSelection(0);
			selectedPath = listItem.get(0).get("pathname").toString();
		}

	}

	/**
	 * The row view's tag holds a SoundItemHolder, and its path becomes the selection that finish
	 * returns.
	 */
	private class ItemClickListener implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			SoundItemHolder holder = (SoundItemHolder) view.getTag();

			selectedPath = holder.path;
			adapter.setSelectedPosition(position);

			holder.checkBox.setChecked(true);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Plays one sound on its own thread at half the maximum music-stream volume, then restores the
	 * previous volume. Whether playback succeeds or throws, it sends handler a message with arg1 =
	 * 1, and handler then closes the dialog.
	 */
	private class PlaybackThread extends Thread
	{
		private String path;
		private MediaPlayer mp;

		PlaybackThread(String path)
		{
			this.path = path;
		}

		/**
		 * Called from the UI thread while run is polling isPlaying. Stopping makes isPlaying
		 * false, so run leaves its wait loop, releases the player and restores the volume. Any
		 * error from stopping a player that is not ready is ignored.
		 */
		public void stopPlayback()
		{
			if (mp != null)
			{
				try
				{
					mp.stop();
				}
				catch (Throwable e)
				{
				}
			}

		}

		@Override
		public void run()
		{
			AudioManager am = null;
			// -1 means the volume has not been read yet, so the catch block restores only a volume
			// that was actually saved.
			int currentVolume = -1;
			try
			{
				mp = new MediaPlayer();
				am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
				// Example: with a maximum of 15, the preview plays at 7, because the integer
				// division rounds down.
				am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);

				// A slash marks a file-system path from MediaStore or the record directory; a bare
				// name is a bundled asset.
				if (path.contains("/"))
				{
					mp.setDataSource(path);
				}
				else
				{
					AssetFileDescriptor afd = getAssets().openFd("yuyin/" + path);
					mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
				}

				mp.prepare();
				mp.start();

				// Polls every 10 ms until the sound ends or stopPlayback stops it.
				while (mp.isPlaying())
				{
					Thread.sleep(10);
				}
				mp.release();
				am.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);

				// arg1 = 1 is the value handler checks before it cancels the dialog.
				Message msg = new Message();
				msg.arg1 = 1;
				handler.sendMessage(msg);
			}
			catch (Throwable e)
			{
				if (mp != null)
				{
					mp.release();
				}
				if (am != null && currentVolume >= 0)
				{
					am.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
				}
				Message msg = new Message();
				msg.arg1 = 1;
				handler.sendMessage(msg);
			}

		}
	}

	/**
	 * Returns the selection in the "file" extra. With no selection, the first loaded item's path
	 * is used instead, which is the empty 'none' path when that row was added.
	 */
	@Override
	public void finish()
	{
		Intent intent = new Intent();
		if (selectedPath == null)
		{
			selectedPath = (String) ((Map<String, Object>) items.values().toArray()[0]).get("pathname");
		}
		intent.putExtra("file", selectedPath); // 返回选中的文件

		setResult(RESULT_OK, intent);
		super.finish();
	}

	/**
	 * Saves nothing, so after recreation onCreate rebuilds the list and selection from the intent
	 * and from storage.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// 不保存状态
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_overore);

		// Translucent status and navigation bars need API 19 or later.
		if (android.os.Build.VERSION.SDK_INT >= 19)
		{ // 兼容低版本
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		ImageView iv_plant = (ImageView) findViewById(R.id.iv_back);
		iv_plant.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();

			}
		});
		iv_plant.setOnTouchListener(new TouchFeedbackListener(iv_plant));
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(getResources().getString(com.zenvovex.yybs.R.string.title_main_select_sound));

		listView = (ListView) findViewById(R.id.lv_list);
		adapter = new SoundListAdapter(MusicSelectCUSActivity.this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener());

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{

				Map<String, Object> item = (Map<String, Object>) adapter.getItem((int) id);
				if (item != null)
				{
					String path = (String) item.get("pathname");

					// 播放声音，处理中
					if (playbackThread != null)
					{
						// Only one preview plays at a time: the previous thread is stopped before
						// a new one starts.
						playbackThread.stopPlayback();
					}
					// Cancelling the dialog stops playback, and handler also cancels the dialog
					// once playback ends.
					dialog = new CancelableDialog(MusicSelectCUSActivity.this)
					{
						@Override
						protected void onCancelled()
						{
							if (playbackThread != null)
							{
								playbackThread.stopPlayback();
							}
						}
					};
					dialog.show();
					playbackThread = new PlaybackThread(path);
					playbackThread.start();

				}
				// Returning true consumes the long press, so it is not also handled as a tap.
				return true;
			}

		});

		// Order matters: defaults first, then media files, then recordings. items keeps this
		// order, and a duplicate path keeps its earlier position.
		addDefaultSounds();

		// 首先加载手机内的媒体文件
		loadMediaFiles(listView, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.TITLE_KEY, MediaStore.Audio.Media.DATA);
		// 而后处理App目录下的语音
		File bsDir = new File(CustomApplication.getRecordDir());
		// listFiles returns null when the directory is missing or cannot be read, and then no
		// recordings are added.
		File[] fs = bsDir.listFiles();
		if (fs != null)
		{
			for (File f : fs)
			{
				addItem(f.getName(), f.getAbsolutePath(), 3); // 自定义声音3
			}
		}

		// Created on the UI thread, so a playback thread can close the dialog on that thread
		// through it.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				if (msg.arg1 == 1)
				{
					if (dialog != null)
					{
						dialog.cancel();
					}
				}
			}

		};

		LuyinButton btn_recorder = (LuyinButton) findViewById(R.id.btn_recorder);
		btn_recorder.setActivity(MusicSelectCUSActivity.this);
		btn_recorder.setOnTouchListener(new TouchFeedbackListener(btn_recorder));
		btn_recorder.setOnFinishedRecordListener(new RecordFinishListener()
		{ // 录音完成的回调
			@Override
			public void onRecordFinished(String audioPath)
			{
				// The name is the text after the last slash; for example, "/a/b/rec1.amr" gives
				// "rec1.amr".
				int idx = audioPath.lastIndexOf("/");
				addItem(audioPath.substring(idx + 1), audioPath, 3);
				// force is needed because the search text has not changed, so an unforced call
				// would return early.
				refreshList(true); // 将最新录制的加入

				adapter.notifyDataSetChanged();
				// Scrolls to the last row, which is where a new path ends up when it matches the
				// filter, because items keeps insertion order.
				listView.setSelection(adapter.getCount() - 1);
			}

			@Override
			public String getSavePath()
			{
				return null;
			}
		});

		ImageView btn_search = (ImageView) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		btn_search.setOnTouchListener(new TouchFeedbackListener(btn_search));
		TextView btn_rate = (TextView) findViewById(R.id.btn_favorite);
		btn_rate.setOnClickListener(this);
		btn_rate.setOnTouchListener(new TouchFeedbackListener(btn_rate));
		searchEdit = (EditText) findViewById(R.id.et_search);

		searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		searchEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Runs on every edit; refreshList itself skips the rebuild when the lower-cased
				// text equals lastFilter.
				refreshList(false);
			}
		});

		// 读取当前选中的文件
		loadSelection();

		// Forced because lastFilter and the empty search box both start empty, so an unforced call
		// would return early.
		refreshList(true);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_favorite: // 打开应用链接
				Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.app");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				break;
			case R.id.btn_search:// 清空搜索框
				// Setting empty text fires afterTextChanged, which rebuilds the list with no
				// filter.
				searchEdit.setText("");
				break;

		}

	}
}
