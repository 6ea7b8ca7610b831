/*
 * Lets the user browse storage and pick a file, then returns its absolute path to the caller. The
 * list starts at a virtual root whose entries are the mounted storage areas. Tapping a folder
 * lists it through showDir, while the path bar and the back key climb through openDir. showDir is
 * the one place that rewrites the shared items list and currentDir, and it needs the adapter
 * already set on fileList, which onCreate does before loadRoot. Picking a file sets RESULT_OK with
 * the path under the extra "file" and finishes.
 */
package com.zenvovex.yybs.file;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenvovex.yybs.R;
import com.zenvovex.yybs.tool.FileUtils;
import com.zenvovex.yybs.tool.TouchFeedbackListener;
import com.zenvovex.yybs.unit.MyAdActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HIMA_FileSelectActivity extends MyAdActivity
{
	protected ListView fileList;	
	/**
	 * Row data that is reused: every showDir clears and refills it, and each map holds the keys
	 * filename, pathname and filesize.
	 */
	protected List<Map<String, Object>> items=new ArrayList<Map<String, Object>>();	
	protected FileAdapter fileAdapter;
	protected LinearLayout pathLayout;	
	protected PathNavigator pathNavigator;
	/**
	 * Virtual root built by loadRoot; its entries replace the storage directories whenever their
	 * paths come up.
	 */
	private RootFile rootFile;
	/**
	 * Directory shown now; null until the first showDir.
	 */
	private File currentDir;
	/**
	 * A null dir means go up one level. It stops at the root or when nothing is shown yet, and
	 * makes no change if the parent no longer exists.
	 */
	private void openDir(File dir) {
		if (dir == null) {
			if (currentDir == null)
				return;
			if (currentDir.getAbsolutePath().equals(rootFile.getAbsolutePath()))
				return ;
			File parent = currentDir.getParentFile();
			// When the parent is one of the root's storage entries, that entry is used instead, so
			// its own listing and size text are kept.
			File rootSub = rootFile.getSubFile(parent.getAbsolutePath());//更换上层目录
			if (rootSub != null )
				parent = rootSub;
			if (parent == null || !parent.exists()){//当上次访问的文件夹被删除后发生
				return ;
			}
			showDir(parent, parent.listFiles());
		}
		else
			showDir(dir, dir.listFiles());
	}
	private class ItemClickListener implements OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) 
		{
			FileViewHolder holder = (FileViewHolder)view.getTag();
			// The row's path is mapped back to a root storage entry when it is one; otherwise a
			// plain File is built from it.
			File file = rootFile.getSubFile(holder.path);
			if (null == file)//不是根目录下的存储卡
				file = new File(holder.path);
			if (file.isDirectory())
			{
				showDir(file, file.listFiles());
			}
			else
			{
				// A regular file ends the selection: its absolute path goes back to the caller
				// under the extra "file".
				Intent data = new Intent();
				data.putExtra("file", file.getAbsolutePath());
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		}
	}
	private FileAdapter createAdapter() 
	{
		return new FileAdapter(this);
	}
	private void loadRoot()
	{		
		rootFile = RootFile.createRootFile(this);
		File[] files = rootFile.listFiles();		
		// On a fresh activity currentDir is still null, so the root and its storage entries are
		// shown.
		showDir(currentDir==null ? rootFile : currentDir, files);
	}//加载系统跟目录	
	private void showDir(File currentFile, File... subFiles)
	{//点到哪个文件夹，就是把那个文件夹的下一层目录显示出来
		// Reopening the directory already shown only refreshes the path bar and leaves the list as
		// it is.
		if (currentDir != null && currentDir.getAbsolutePath().equals(currentFile.getAbsolutePath()))
		{
			pathNavigator.update(currentFile, rootFile);//刷新路径导航条
			return ;
		}
		currentDir = currentFile;
		items.clear();
		
		HashMap<String, Object> item;
		if (null != subFiles)
		{
			// Names are the keys, so each TreeMap sorts its group by name. Folders come first,
			// then only files ending in .zip, and hidden entries are skipped.
			TreeMap<String, File> dirs = new TreeMap<String, File>();//防止重复
			TreeMap<String, File> onlydirs = new TreeMap<String, File>();
			for (File file : subFiles)
			{
				if (file.isHidden())
					continue;
				if (file.isDirectory())
					dirs.put(file.getName(), file);
				else 
				{
					if (file.getName().endsWith(".zip"))
						onlydirs.put(file.getName(), file);
				}
			}
			List<File> filenames = new ArrayList<File>();
			filenames.addAll(dirs.values());
			for (File _file : onlydirs.values())
			{
				filenames.add(_file);
			}
			for (File _file : filenames)
			{
				item = new HashMap<String, Object>();
				item.put("filename", _file.getName());
				item.put("pathname", _file.getAbsolutePath());
				String filesize = "";
				// Storage entries carry a ready-made size text; folders show none, and other files
				// show their formatted length.
				if (_file instanceof SDFile)
					filesize = ((SDFile)_file).getSize();
				else
				{
					if (_file.isDirectory())
						filesize = "";
					else
						filesize = FileUtils.formatFileSize(_file.length());
				}
				item.put("filesize", filesize);
				items.add(item);
			}
		}

		// The adapter is taken from the list view, so onCreate must have called setAdapter first.
		FileAdapter adapter = (FileAdapter)this.fileList.getAdapter();
		adapter.setData(items);	
		pathNavigator.update(currentFile, rootFile);
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		
		this.setContentView(R.layout.activity_file_select);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// From API 19 the status and navigation bars are made translucent.
		if (Build.VERSION.SDK_INT >= 19) 
		{
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, 
					  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); 
		}
		
		ImageView btnBack = (ImageView)findViewById(R.id.backBtn);
		btnBack.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				finish();			
			}		
		});
		btnBack.setOnTouchListener(new TouchFeedbackListener(btnBack));
		this.pathLayout = (LinearLayout)findViewById(R.id.pathPanel);
		pathLayout.removeAllViews();
		// Clicking a segment of the path bar opens that directory through openDir.
		pathNavigator = new PathNavigator(this, pathLayout)
		{
			@Override
			protected void onPathClick(File file) 
			{
				openDir(file);
			}
		};//路径导航条
		this.fileList = (ListView)this.findViewById(R.id.list_folder);		
		if (this.fileAdapter == null)
			this.fileAdapter = createAdapter();
		this.fileList.setAdapter(this.fileAdapter);
		this.fileList.setOnItemClickListener(new ItemClickListener());
		this.loadRoot();
		this.fileAdapter.notifyDataSetChanged();

	}
	/**
	 * Returns true only when already at the root, which tells the caller to let the default back
	 * handling run; otherwise it moves up one level.
	 */
	public boolean goUp()
	{
		if (currentDir.getAbsolutePath().equals(rootFile.getAbsolutePath()))
			return true;
		
		openDir(null);
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back without key repeat climbs one folder, and super is skipped so the activity stays
		// open until the root is reached.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
		{
			if (goUp()) return super.onKeyDown(keyCode, event);
			else return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
