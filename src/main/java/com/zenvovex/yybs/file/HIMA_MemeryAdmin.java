/*
 * Static storage helpers. They report whether external storage is mounted and read the total and
 * free bytes of external storage and of the data partition through StatFs. They also turn a byte
 * count into short text. None of these methods uses the activity instance.
 */
package com.zenvovex.yybs.file;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public class HIMA_MemeryAdmin extends Activity
{
	private static DecimalFormat format = new DecimalFormat("#.00");
	private static DecimalFormat dformat = new DecimalFormat("#.0");
	public HIMA_MemeryAdmin()
	{}
	public static boolean isSdCardMounted()
	{
		String sdStatus = Environment.getExternalStorageState();   
		if (!sdStatus.equals(android.os.Environment.MEDIA_MOUNTED))  
		    return false;
		return true;
	}
	
	/**
	 * Returns -1 when external storage is not mounted; otherwise the free bytes are free blocks
	 * times block size.
	 */
	public static long getSdAvailableSize()
	{
		if (!isSdCardMounted())
			return -1;
		File path = Environment.getExternalStorageDirectory(); 
		StatFs statFs = new StatFs(path.getPath());
		long blockSize = statFs.getBlockSize();
		long availableBlocks = statFs.getAvailableBlocks();
		return availableBlocks * blockSize;
	}
	public static long getDataAvailableSize()
	{
		File path = Environment.getDataDirectory(); 
		StatFs statFs = new StatFs(path.getPath());
		long blockSize = statFs.getBlockSize();
		long availableBlocks = statFs.getAvailableBlocks();	
		return availableBlocks * blockSize;
	}
	
	public static long getSdTotalSize()
	{
		if (!isSdCardMounted())
			return -1;
		File path = Environment.getExternalStorageDirectory(); 
		StatFs statFs = new StatFs(path.getPath());
		long blockSize = statFs.getBlockSize();
		long totalBlocks = statFs.getBlockCount();
		return totalBlocks * blockSize;
	}
	public static long getDataTotalSize()
	{
		File path = Environment.getDataDirectory(); 
		StatFs statFs = new StatFs(path.getPath());
		long blockSize = statFs.getBlockSize();
		long totalBlocks = statFs.getBlockCount();
		return totalBlocks * blockSize;
	}
	/**
	 * Integer division picks the unit. For 1536, 1536/1024 = 1 but 1536/1048576 = 0, so it prints
	 * 1.5KB; below 1024 the plain number with B is used.
	 */
	public static String formatSize(long size)
	{
		String s;
		if (size/1024==0)
			s=""+size+"B";
		else
		{
			if (size/(1024*1024)==0)
				s=""+dformat.format((double)size/1024)+"KB";
			else
			{
				if (size/(1024*1024*1024)==0)
					s=""+dformat.format((double)size/(1024*1024))+"MB";
				else
					s=""+dformat.format((double)size/(1024*1024*1024))+"GB";
			}
		}
		return s.toString();
	}
}
