/*
 * Extends MusicSelectCUSActivity so the chosen sound path is kept in a text file named by the
 * "file" intent extra. loadSelection reads that file's text into selectedPath, and
 * addDefaultSounds registers the built-in entries. finish writes the selection back to the same
 * file before closing.
 */
package com.zenvovex.yybs.tool;

import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.R;

import java.io.File;
import java.util.Map;

public class MusicSelectActivity extends MusicSelectCUSActivity
{
	/**
	 * Stays null until loadSelection runs; saveSelection writes to this same path.
	 */
	private String filePath = null;
	@Override
	public void finish()
	{
		saveSelection();
		super.finish();
	}
	@Override
	protected void loadSelection()
	{
		filePath = getIntent().getStringExtra("file");
        selectedPath = CustomApplication.readTextFile(new File(filePath));
	}
	@Override
	protected void addDefaultSounds()
	{
        // The first entry is registered with an empty path.
        addItem(getResources().getString(R.string.ju_bu_shi), "", 1);
        addItem(getResources().getString(R.string.you_yang), "youyang.mp3", 1);
        addItem(getResources().getString(R.string.dan_ge), "daziran.mp3", 1);
        addItem(getResources().getString(R.string.xiao_shi_mei), "xiaoshimei.mp3", 1);
        addItem(getResources().getString(R.string.mei_nv), "meinv.mp3", 1);
        addItem(getResources().getString(R.string.ding_dong), "tishiyin1.mp3", 1);
        addItem(getResources().getString(R.string.ting), "tishiyin2.mp3", 1);
        addItem(getResources().getString(R.string.yo), "tishiyin3.mp3", 1);
        addItem(getResources().getString(R.string.dang), "tishiyin4.mp3", 1);
        addItem(getResources().getString(R.string.lu_lan), "tishiyin5.mp3", 1);
        addItem(getResources().getString(R.string.nao_ling), "naoling.mp3", 1);
        addItem(getResources().getString(R.string.di_da_1), "dida1.mp3", 1);
        addItem(getResources().getString(R.string.di_da_2), "dida2.mp3", 1);
        addItem(getResources().getString(R.string.di_da_3), "dida3.mp3", 1);
        addItem(getResources().getString(R.string.di_da_4), "dida4.mp3", 1);
        addItem(getResources().getString(R.string.di_di_1), "dididi1.mp3", 1);
        addItem(getResources().getString(R.string.di_di_2), "dididi2.mp3", 1);
        addItem(getResources().getString(R.string.bu_gu_niao), "buguniao.mp3", 1);
        addItem(getResources().getString(R.string.sheng_ri_kuai_le), "shengrikuaile.mp3", 1);
	}
	
	/**
	 * When nothing was selected, it falls back to the "pathname" of the first value that items'
	 * iteration yields. Any exception is swallowed, including an empty items array or a failed
	 * write, so finish still closes the screen.
	 */
	private void saveSelection()
	{
		try
		{
			if(selectedPath == null)
			{ // 如果没有选中默认选第一个那个
				Map<String, String> item = (Map<String, String>)items.values().toArray()[0];
				selectedPath = item.get("pathname");
			}
			CustomApplication.writeTextFile(selectedPath, new File(filePath));
		}
		catch(Exception e)
		{
		}
	}
}
