/*
 * Lists the records stored for one day and lets the user edit the two header notes for that day.
 * The "dirname" extra is both the header title and the folder name under the record directory.
 * Only files named as three dash-separated numbers are shown, sorted by the time they encode.
 * Tapping a record opens AddRiliTimeActivity to edit it, and the add button opens it for a new
 * record. A long press deletes a record after confirmation. The yangli and nongli rows show the
 * passed-in text unless CustomApplication holds a note for this date, and tapping either row opens
 * a dialog that sets or clears that note.
 */
package com.zenvovex.yybs.rili;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.R;
import com.zenvovex.yybs.tool.ConfirmDialog;
import com.zenvovex.yybs.tool.NameInputDialog;
import com.zenvovex.yybs.tool.TouchFeedbackListener;
import com.zenvovex.yybs.unit.DialogHelper;
import com.zenvovex.yybs.unit.MyAdActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public class RiliTimeActivity extends MyAdActivity implements View.OnClickListener {

	private ListView listView;
	private FileListAdapter adapter;
	/**
	 * Hold the texts passed in the intent; they are shown whenever no note is stored for the date.
	 */
	private String yangli = "";
	private String nongli = "";
	private String dirName;
	private TextView yangliText;
	private TextView nongliText;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Parsed from `dirName` in `onCreate`, with the current time if parsing fails; every note read
	 * and write is keyed by it.
	 */
	private Date date;
	
	private class FileItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			FileViewHolder vh = (FileViewHolder) view.getTag();
			Intent intent = new Intent(RiliTimeActivity.this, AddRiliTimeActivity.class);
			intent.putExtra("name", vh.file.getName());
			intent.putExtra("dirtime", vh.file.getParentFile().getName());
			startActivityForResult(intent, 12345);
		}

	}
	
	/**
	 * Shows the passed text first, then replaces it with a stored note, but only if that note is
	 * non-empty.
	 */
	private void updateTexts () {
		yangliText.setText(yangli);
		nongliText.setText(nongli);
		String tmp = CustomApplication.getNongliNote(date);
		if (!tmp.isEmpty()) {
			nongliText.setText(tmp);
		}
		tmp = CustomApplication.getYangliNote(date);
		if (!tmp.isEmpty()) {
			yangliText.setText(tmp);
		}
	}
	
	/**
	 * Rebuilds the list from disk; a folder that `listFiles` returns null for yields an empty
	 * list.
	 */
	private void loadEntries() {
		adapter.getFiles().clear();
		// 按文件名中的 时-分-秒 排序
		Map<Integer, File> times = new TreeMap<Integer, File>();
		// The path is built by plain string concatenation of the record directory and the day
		// folder name.
		File dir = new File(CustomApplication.getRecordDir() + dirName);
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				String name = f.getName();
				String[] strs = name.split("-");
				if (strs.length == 3) {
					try {
						// Example: "08-30-15" gives 8*3600 + 30*60 + 15 = 30615 seconds. A
						// non-numeric part throws, and that file is skipped. Names with the same
						// total, such as "1-0-0" and "01-00-00", share a key, so only the last one
						// seen stays.
						int time = Integer.valueOf(strs[0]) * 60 * 60 + Integer.valueOf(strs[1]) * 60 + Integer.valueOf(strs[2]);
						times.put(time, f);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		// TreeMap iterates in ascending key order, so the list runs from earliest to latest time
		// of day.
		for (Entry<Integer, File> entry : times.entrySet()) {
			adapter.getFiles().add(entry.getValue());
		}
		
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results from the edit screen (code 12345) trigger a reload.
		if (resultCode == RESULT_OK) {
			if (requestCode == 12345) {
				loadEntries();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.add_record_btn) {
			
			Intent intent = new Intent(this, AddRiliTimeActivity.class);
			intent.putExtra("dirtime", dirName);
			// Started without a result, so a new record appears through the reload in `onStart`
			// when this activity shows again.
			startActivity(intent);
			
		} else if (view.getId() == R.id.yangli_icon || view.getId() == R.id.yangli_context || view.getId() == R.id.yangli_text) {
			
			NameInputDialog dialog = new NameInputDialog(this, getResources().getString(R.string.yangli_dialog_title)
					, yangliText.getText().toString()) {

				@Override
				protected void onCancel() {
				}

				@Override
				protected void onConfirm() {
					// Entering exactly the passed-in text stores an empty note, so the passed text
					// shows again; anything else is stored as the note. Example: passed text "A",
					// user enters "A", the note is cleared.
					String name = getInputText().trim();
					if (!name.equals(yangli)) {
						CustomApplication.setYangliNote(name, date);
					}
					else {
						CustomApplication.setYangliNote("", date);
					}
					updateTexts ();
				}
			};
			dialog.setInputType(2);
			dialog.show();
			
		} else if (view.getId() == R.id.nongli_icon || view.getId() == R.id.nongli_context || view.getId() == R.id.nongli_text) {
			
			NameInputDialog dialog = new NameInputDialog(this, getResources().getString(R.string.nongli_dialog_title)
					, nongliText.getText().toString()) {

				@Override
				protected void onCancel() {
				}

				@Override
				protected void onConfirm() {
					String name = getInputText().trim();
					if (!name.equals(nongli)) {
						CustomApplication.setNongliNote(name, date);
					}
					else {
						CustomApplication.setNongliNote("", date);
					}
					updateTexts ();
				}
			};
			dialog.setInputType(4);
			dialog.show();
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.triaj_rili_time_activity);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		back_btn.setOnTouchListener(new TouchFeedbackListener(back_btn));
		
		nongli = getIntent().getStringExtra("nongli");
		yangli = getIntent().getStringExtra("yangli");
		dirName = getIntent().getStringExtra("dirname");
		((TextView)findViewById(R.id.head_title)).setText(dirName);
		
		try {
			// Expects `yyyy-MM-dd`; on failure notes fall back to the current date rather than the
			// folder's date.
			date = dateFormat.parse(dirName);
		} catch (ParseException e1) {
			date = new Date();
		}
		
		listView = (ListView) findViewById(R.id.file_list);
		adapter = new FileListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FileItemClickListener());
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The file is fetched by the row id, not by `position`, so this depends on what
				// ids the adapter reports.
				final File file = (File) adapter.getItem((int) id);
				if (file != null) {
					new ConfirmDialog(RiliTimeActivity.this) {
						
						@Override
						protected void onConfirm() {
							file.delete();
							((CustomApplication)RiliTimeActivity.this.getApplication()).setDataChanged(true);
							loadEntries();
						}
					}.show();
				}
				return true;
			}
		});
		listView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			
			@Override
			public void onCreateContextMenu(
					android.view.ContextMenu menu, View v,
					android.view.ContextMenu.ContextMenuInfo menuInfo) {
			}
		});
		back_btn.setOnTouchListener(new TouchFeedbackListener(back_btn));
		
		View addRecordBtn = findViewById(R.id.add_record_btn);
		addRecordBtn.setOnClickListener(this);
		addRecordBtn.setOnTouchListener(new TouchFeedbackListener(findViewById(R.id.add_record_btn)));
		
		View yangliIcon = findViewById(R.id.yangli_icon);
		yangliIcon.setOnClickListener(this);
		yangliIcon.setOnTouchListener(new TouchFeedbackListener(yangliIcon));
		
		yangliText = (TextView) findViewById(R.id.yangli_text);
		yangliText.setOnClickListener(this);
		// Touch feedback for each text view is drawn on its icon, not on the text itself.
		yangliText.setOnTouchListener(new TouchFeedbackListener(yangliIcon));
		
		View yangliContext = findViewById(R.id.yangli_context);
		yangliContext.setOnClickListener(this);
		yangliContext.setOnTouchListener(new TouchFeedbackListener(yangliContext));
		
		View nongliIcon = findViewById(R.id.nongli_icon);
		nongliIcon.setOnClickListener(this);
		nongliIcon.setOnTouchListener(new TouchFeedbackListener(nongliIcon));
		
		nongliText = (TextView) findViewById(R.id.nongli_text);
		nongliText.setOnClickListener(this);
		nongliText.setOnTouchListener(new TouchFeedbackListener(nongliIcon));
		
		View nongliContext = findViewById(R.id.nongli_context);
		nongliContext.setOnClickListener(this);
		nongliContext.setOnTouchListener(new TouchFeedbackListener(nongliContext));
		
		// Must run after `date`, the intent texts and both text views are set, since it reads all
		// of them.
		updateTexts();
		
		requestStorage ();
	}

	@Override
	public void onResume() {
		super.onResume();
		CustomApplication.activityTracker.onActivityResume(this);
	}
	
	@Override
	protected void onStart() {
		DialogHelper.loadAd(this, DialogHelper.getAdConfig(), (LinearLayout) findViewById(R.id.scroll_view));
		// Runs every time the activity becomes visible, which is how records added or deleted
		// elsewhere show up.
		loadEntries();
		super.onStart();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with `onActivityResume` so the shared tracker sees this activity leave the screen.
		CustomApplication.activityTracker.onActivityStop(this);
	}
}
