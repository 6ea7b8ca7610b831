/*
 * Models a virtual top folder whose children are the storage areas rather than a real directory.
 * createRootFile builds one SDFile per storage area with a label and a total/free text. The
 * constructor keys these by absolute path in insertion order and links each back to this root. The
 * File overrides make the root always exist, act as a directory, have no parent and list only
 * those entries.
 */
package com.zenvovex.yybs.file;

import android.app.Activity;
import android.os.Environment;

import com.zenvovex.yybs.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RootFile extends File
{
	private static final long serialVersionUID = 1L;
	private Map<String, SDFile> mSubs;
	public RootFile(SDFile[] subFiles, Activity act) 
	{
		// The root's path is the localized root label, not a real location.
		super(act.getResources().getString(R.string.file_manager_root));
		mSubs = new LinkedHashMap<String, SDFile>();
		for (SDFile file : subFiles)
		{
			mSubs.put(file.getAbsolutePath(), file);
			// Each entry gets this root as its parent.
			file.setParent(this);
		}
	}
	public static RootFile createRootFile(Activity act) 
	{
		Map<String, SDFile> subDirs = new LinkedHashMap<String, SDFile>();
		// External storage is added first, and only while it is mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			File file = Environment.getExternalStorageDirectory();
			String size = HIMA_MemeryAdmin.formatSize(HIMA_MemeryAdmin.getSdTotalSize());
			size = act.getResources().getString(R.string.file_manager_total_size) + 
					size;
			long available = HIMA_MemeryAdmin.getSdAvailableSize();
			size += act.getResources().getString(R.string.file_manager_available_size) + 
					HIMA_MemeryAdmin.formatSize(available);
			subDirs.put(file.getAbsolutePath(), new SDFile(
					file.getAbsolutePath(), 
					act.getResources().getString(
							R.string.file_manager_external_storage),
							size, available));
		}
		File file = Environment.getRootDirectory();
		// The system root directory is added next unless its path is already a key; its size text
		// comes from the data partition.
		if (!subDirs.containsKey(file.getAbsolutePath()))
		{
			String size = HIMA_MemeryAdmin.formatSize(HIMA_MemeryAdmin.getDataTotalSize());
			size = act.getResources().getString(R.string.file_manager_total_size) + 
					size;
			long available = HIMA_MemeryAdmin.getDataAvailableSize();
			size += act.getResources().getString(R.string.file_manager_available_size) + 
					HIMA_MemeryAdmin.formatSize(available);
			subDirs.put(file.getAbsolutePath(), new SDFile(
					file.getAbsolutePath(), 
					act.getResources()
							.getString(
									R.string.file_manager_internal_storage), 
							size, available));
		}
		return new RootFile((SDFile[]) subDirs.values().toArray(new SDFile[0]), act);
	}
	public void clearSmallDir(long lessThan) 
	{
		Collection<SDFile> subs = mSubs.values();

		// Loops over an array copy so that removing from the map does not disturb the loop;
		// entries whose length is at or below the limit are dropped.
		for (SDFile subDir : (SDFile[]) subs.toArray(new SDFile[0])) 
		{
			long len = subDir.getLength();
			if (len <= lessThan) 
			{
				mSubs.remove(subDir.getAbsolutePath());
			}
		}
	}
	public File getSubFile(String pathName)
	{
		// Null for any path that is not a storage entry.
		return mSubs.get(pathName);
	}
	@Override
	public String[] list()
	{
		List<String> paths = new ArrayList<String>();
		Collection<SDFile> subs = mSubs.values();

		for (SDFile sub : subs) {
			paths.add(sub.getAbsolutePath());
		}

		return paths.toArray(new String[0]);
	}
	@Override
	public File[] listFiles()
	{
		return mSubs.values().toArray(new SDFile[0]);
	}
	@Override
	public boolean exists()
	{
		return true;
	}
	@Override
	public boolean isDirectory()
	{
		return true;
	}
	@Override
	public boolean isFile()
	{
		return false;
	}
	@Override
	public String getParent()
	{
		return null;
	}
	@Override
	public File getParentFile()
	{
		return null;
	}
}
