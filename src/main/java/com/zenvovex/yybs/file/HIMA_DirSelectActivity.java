/*
 * Lets the user pick a folder below a RootFile and pack the data directory into a zip there.
 * listDir sets currentDir and rebuilds the shared items list with visible subdirectories. It also
 * refreshes the path navigator and adapter and disables both buttons at the root. List clicks, the
 * navigator and the back key all reach listDir, directly or through navigateTo. Zipping runs on a
 * background thread that reports to a UI-thread Handler, and that Handler closes the activity on
 * success.
 */
package com.zenvovex.yybs.file;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.zenvovex.yybs.R;
import com.zenvovex.yybs.tool.FileUtils;
import com.zenvovex.yybs.tool.NameInputDialog;
import com.zenvovex.yybs.tool.TouchFeedbackListener;
import com.zenvovex.yybs.unit.DialogHelper;
import com.zenvovex.yybs.unit.MyAdActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class HIMA_DirSelectActivity extends MyAdActivity implements View.OnClickListener{
	private File currentDir;
	/**
	 * Backs the SimpleAdapter directly, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private RootFile rootDir;
	private ListView listView;
	private Button newDirButton;
	private Button zipButton;
	private ProgressDialog progressDialog;
	private Handler handler;
	
	/**
	 * Both buttons are enabled or disabled together; false is passed at the root, where new
	 * folders and zips are not offered.
	 */
	private void updateButtons(boolean newButAvailable)
	{
		newDirButton.setEnabled(newButAvailable);
		newDirButton.setBackgroundResource(newButAvailable?R.drawable.btn_enable_selector:R.drawable.btn_disable);
		zipButton.setEnabled(newButAvailable);
		zipButton.setBackgroundResource(!newButAvailable?R.drawable.btn_disable:R.drawable.btn_enable_selector);
	}
	@SuppressWarnings("unchecked")
	private void listDir(File directory, File[] files) {
		currentDir = directory;
		//zip rootDir不可以
		updateButtons(!directory.getAbsolutePath().equals(rootDir.getAbsolutePath()));
		// 清空列表
		items.clear();
		// A null listing, as from an unreadable folder, leaves the list empty but still updates
		// the path and buttons.
		if (files != null) {
			// TreeMap keys order folders by name using String's case-sensitive comparison, so "B"
			// sorts before "a"; hidden entries and plain files are skipped.
			Map<String, File> tmp = new TreeMap<String, File>(); // 根据名字排序
			for (File file : files) {
				if (file.isHidden()) {
					continue;// 不显示隐藏文件
				}
				//必须为文件夹
				if (!file.isDirectory()) {
					continue;
				}
				tmp.put(file.getName(), file);
			}
			List<File> subFiles = new ArrayList<File>();    
			subFiles.addAll(tmp.values()); 
			for (File file : tmp.values()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("fileimg", R.drawable.folder);

				map.put("filename", file.getName());
				map.put("pathname", file.getAbsolutePath());
				// Size text is filled only for SDFile entries; other folders show an empty string.
				map.put("filesize", (file instanceof SDFile) ? ((SDFile) file).getSize()
						: "");
				items.add(map);
			}
		}
		navigator.showPath(currentDir, rootDir);
		SimpleAdapter adapter = (SimpleAdapter) listView.getAdapter();
		adapter.notifyDataSetChanged();
	}
	/**
	 * Broadcasts a media-scan request for the path so the new file gets indexed.
	 */
	private void scanMediaFile(final String path){		
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	    File file = new File(path);
	    Uri contentUri = Uri.fromFile(file);
	    mediaScanIntent.setData(contentUri);
	    this.sendBroadcast(mediaScanIntent);
	}
	private class DirItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 修改currentDir然后更新items listView
			Map<String, String> item = (Map<String, String>) parent.getAdapter()
					.getItem(position);
			String path = item.get("pathname");
			// rootDir gets the first chance to supply the File for a path, with a plain File as
			// the fallback; entries that are no longer directories are ignored.
			File file = rootDir.getSubFile(path);
			if (file == null) {
				file = new File(path);
			}
			if (!file.isDirectory()) {
				return;
			}
			listDir(file, file.listFiles());
		}		
	}
	@Override
	public void onClick(View view) {
		final String prefix=getResources().getString(R.string.zipfileprefix);
        if(view.getId()==R.id.ziplayout)
        {
        	// Zipping runs off the UI thread. Message 101 carries the zip name to open the
        	// progress dialog. Message 102 carries the destination path and is sent when zipFolder
        	// succeeds; message 103 carries the error when it throws.
        	Thread packThread=new Thread(){
        		public void run() {
        			 // Names follow prefix + yyyyMMdd-HHmm + .zip, so two packs started in the
        			 // same minute in the same folder share a name.
        			 SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd-HHmm");//设置日期格式  
        			 String date=df.format(new Date());
        			 String zipName=prefix+date+".zip";
        			 
        			 Message msg=new Message();
         	    	 msg.arg1=101;
         	    	 msg.obj=zipName;
         	    	 handler.sendMessage( msg);
        			 // The source is the data path, and the zip is written into the folder
        			 // currently listed.
        			 File srcFile=new File(DialogHelper.getDataPath());
        			 File dstFile=new File(currentDir.getAbsolutePath()+"/"+zipName);
        			 try {
						FileUtils.zipFolder(srcFile, dstFile, false);
					} catch (IOException e) {
						Message fail=new Message();
						fail.arg1=103;
						fail.obj=e.toString();
						handler.sendMessage( fail);
						return;
					}
        			 
        			 Message finish=new Message();
        	    	 finish.arg1=102;
        	    	 finish.obj=dstFile.getAbsolutePath();
        	    	 handler.sendMessage( finish);
        		}
        	};
        	packThread.start();
        }
       else	if(view.getId()==R.id.newdirlayout)
       {			
    		new NameInputDialog(HIMA_DirSelectActivity.this,getResources().getString(R.string.old_filedir_newdir_text),"newdir") {
			 @Override
			 protected void onConfirm() {			
				// An existing name is not created again; either way the dialog ends by listing
				// nowPath, so confirming an existing folder name just opens it.
				String name=getInputText().trim();
				String[] prev=currentDir.list();
				Set<String> set = new HashSet<String>();
				if (prev != null) {
					for (String prevname : prev) {
					   set.add(prevname);
					}
				}
				String nowPath=currentDir.getAbsolutePath()+"/"+name;
				//没有同名的新建
				if (!set.contains(name)) 
				{
					new File(nowPath).mkdir();
				}
				File newFile=new File(nowPath);
				// If the name exists as a plain file, listFiles returns null and an empty list is
				// shown for it.
				listDir(newFile, newFile.listFiles());
			 } 
			@Override
			protected void onCancel() {
			 }	         
             }.show();  
       }	        
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_filedir_select_activity);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
        			WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        	getWindow().addFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_NAVIGATION);
        }
		requestStorage();
		
		ImageView home=( ImageView) this.findViewById(R.id.home);  
		 home.setOnClickListener(new View.OnClickListener() {         	
	        	@Override
	        	public void onClick(View v) {
	        		HIMA_DirSelectActivity.this.finish();
	        	}
	      });
		home.setOnTouchListener(new TouchFeedbackListener(home));
		 // Created in onCreate, so the callback runs on the UI thread; arg1 carries the message
		 // kind and obj its text.
		 handler=new Handler(new Handler.Callback() {												
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.arg1 == 101){//开始压缩 显示进度 
	        		progressDialog =new ProgressDialog(HIMA_DirSelectActivity.this){
						@Override
						public void onBackPressed() {
							super.onBackPressed();
						}
	        		};
	        		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        		progressDialog.setMessage(msg.obj+" "+getResources().getString(R.string.act_exchangehelper_packing));
	        		progressDialog.setIndeterminate(true);
	        		// The dialog cannot be dismissed while the zip runs. Only message 102 or 103
	        		// closes it.
	        		progressDialog.setCancelable(false);
	        		progressDialog.show();
	        	}
	        	else if (msg.arg1 == 102) {//压缩完成
		          if(progressDialog!=null)
		             progressDialog.cancel();
		           // On success the path is shown, the media scanner is told about the zip, and
		           // the activity closes.
		           String msgtext=getResources().getString(R.string.act_exchange_zipfail_text2)+":"+(String)msg.obj;
		           Toast.makeText(HIMA_DirSelectActivity.this, msgtext, Toast.LENGTH_SHORT).show();
		           scanMediaFile((String)msg.obj);//扫描文件
		           HIMA_DirSelectActivity.this.finish();
	        	}
	        	else if (msg.arg1 == 103) {
		          if(progressDialog!=null)
		             progressDialog.cancel();
		           // On failure the exception text is shown and the activity stays open.
		           Toast.makeText(HIMA_DirSelectActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
	        	}
			  return false;
			}
		}); 
		 
		
		
		pathLayout=(LinearLayout)findViewById(R.id.pathlayout);
		pathLayout.removeAllViews();
		// Taps on a path segment go through navigateTo, the same route the back key uses.
		navigator=new PathNavigator(this, pathLayout) {
			@Override
			protected void onPathSelected(File path) {
				navigateTo(path);
				
			}
		};
		newDirButton=(Button)findViewById(R.id.newdirlayout);
		newDirButton.setOnClickListener(this);
		zipButton=(Button)findViewById(R.id.ziplayout);
		zipButton.setOnClickListener(this);
		// Buttons stay disabled until listDir decides whether the first folder is the root.
		updateButtons(false);
		listView = (ListView) findViewById(R.id.listview);
		// Only fileimg, filename and filesize are bound to views; pathname stays in each map for
		// the click listener.
		SimpleAdapter adapter = new SimpleAdapter(this, items, R.layout.old_filedir_select_item,
				new String[] { "fileimg", "filename", "filesize" }, new int[] {
						R.id.fileimg, R.id.filename, R.id.filesize });

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DirItemClickListener());
		
		//列出备份文件夹
		long size=this.getIntent().getLongExtra("size", 0);
		//扫描子文件空间 要大于size
		RootFile backupFolder=RootFile.createRootFile(this);
		rootDir=backupFolder;
		// size comes from the intent extra, 0 when absent, and clearSmallDir runs with it before
		// the root is listed.
		rootDir.clearSmallDir(size);
		File[] dirList=rootDir.listFiles();
		listDir(backupFolder, dirList);
	}
	@Override
	protected void  onDestroy() {
		currentDir=null;
		super.onDestroy();
	}
	/**
	 * Back with no auto-repeat at the root falls through to the default handling, which closes the
	 * activity; anywhere else it moves up one level and skips super, so the activity stays open.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			//返回上层目录
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0)
			{
				if(isAtRootDir())
					return super.onKeyDown(keyCode, event);
				return false;
			}
		return super.onKeyDown(keyCode, event);
	}
	 /**
	  * Not a pure query: when not at the root, it also navigates to the parent folder.
	  */
	 public boolean isAtRootDir() {
	        if (currentDir.getAbsolutePath().equals(rootDir.getAbsolutePath())) {
	            return true;
	        } else {	   
	        	navigateTo(null);
	            return false;
	        }
	 
	 }
	 protected LinearLayout pathLayout;
	 protected PathNavigator navigator;
	 protected void navigateTo(File pathNew) {
		 // A null path means go up one level; at the root this does nothing.
		 if (pathNew==null) {//immitate back
			 if (currentDir!=null) {
				 if (currentDir.getAbsolutePath().equals(rootDir.getAbsolutePath())) {
					 return;
				 }
				 else {
					File parent=currentDir.getParentFile();
					// The parent is swapped for rootDir's own File when rootDir knows the path,
					// and it is listed only if it still exists.
					File pFile= rootDir.getSubFile(parent.getAbsolutePath());
					if (pFile!=null) {
						parent=pFile;
					}
					if (parent!=null&&parent.exists()) {
						listDir(parent, parent.listFiles());	
					}
				}
			}
		}
		else
		{
			listDir(pathNew, pathNew.listFiles());	
		}
	 }
}
