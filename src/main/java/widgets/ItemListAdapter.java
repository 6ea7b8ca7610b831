/*
 * List adapter with two modes fixed by constructor. Mode 0 shows countdown groups from an
 * ArrayList; mode 1 shows festival entries loaded from a file into a LinkedHashMap. The untyped
 * fields change meaning with the mode, so getCount, getItem and getView each branch on it and cast
 * accordingly. Rows are recycled through view holders, so every bind resets the text, icons,
 * background, visibility and click listeners.
 */
package widgets;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.AlarmRepository;
import app.settings.SpecialItem;
import app.storage.PressFadeListener;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.rili.ActivityJieri;
import com.ixnelor.android.gzdsq.rili.CustomJieriModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import lunar.JieriDeleteTask;
import lunar.JieriConfig;
import lunar.JieriItemHolder;

public final class ItemListAdapter
extends BaseAdapter{
	// 0: 分组列表，1: 节日列表
	public final int mode;
	/**
	 * In mode 1, the Activity used for strings; in mode 0, compared against each group to mark the
	 * add entry.
	 */
	public Object context;
	/**
	 * In mode 1, the festival activity; in mode 0, the highlighted group, or null to highlight
	 * selected instead.
	 */
	public Object current;
	/**
	 * An ArrayList of groups in mode 0; a LinkedHashMap of JieriConfig keyed by filePath in mode
	 * 1.
	 */
	public Object items;
	/**
	 * In mode 1, the last loaded path; in mode 0, the root group row.
	 */
	public Object selected;
	public LayoutInflater inflater;

	public ItemListAdapter(){
		super();
		mode = 0;
	}

	public ItemListAdapter(ActivityJieri activityJieri, Activity activity){
		super();
		mode = 1;
		current = activityJieri;
		items = new LinkedHashMap();
		context = activity;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * Replaces all entries with those read from filepath, in load order. Entries sharing a
	 * filePath keep the first position and the last value.
	 */
	public void loadFromPath(String filepath){
		selected = filepath;
		LinkedHashMap map = (LinkedHashMap)items;
		map.clear();
		Iterator iterator = AlarmRepository.loadJieriEvents(filepath).iterator();
		while(iterator.hasNext()){
			JieriConfig config = (JieriConfig)iterator.next();
			map.put(config.filePath,config);
		}
	}

	@Override
	public final int getCount(){
		switch(mode){
			case 0:
				return ((ArrayList)items).size();
			default:
				return ((LinkedHashMap)items).size();
		}
	}

	@Override
	public final Object getItem(int index){
		switch(mode){
			case 0:
				return ((ArrayList)items).get(index);
			default:
				// The values are copied to an array on every call, so each lookup costs time
				// linear in the entry count.
				return ((JieriConfig[])((LinkedHashMap)items).values()
					.toArray(new JieriConfig[0]))[index];
		}
	}

	@Override
	public final long getItemId(int id){
		switch(mode){
			case 0:
				return 0L;
			default:
				return 0L;
		}
	}

	@Override
	public final View getView(int position,View view,ViewGroup group){
		switch(mode){
			case 0:
			{
				ItemViewHolder holder ;
				if(view == null){
					holder = new ItemViewHolder();
					view = inflater.inflate(R.layout.item_diralarm,null);
					holder.nameView = (TextView)view.findViewById(R.id.nametext);
					holder.numView = (TextView)view.findViewById(R.id.numtext);
					holder.iconView = (ImageView)view.findViewById(R.id.imageview);
					view.setTag(holder);
				}else{
					holder = (ItemViewHolder)view.getTag();
				}
				holder.group = (CountdownGroupBase)((ArrayList)items).get(position);
				holder.nameView.setText(holder.group.name);
				// The root row and the add row show no count and get their own icons. Other groups
				// show their member count from childMap.
				if(holder.group == (SpecialItem)selected){
					holder.numView.setText("");
					holder.iconView.setBackgroundResource(R.drawable.dirroot);
				}else if(holder.group == (SpecialItem)context){
					holder.numView.setText("");
					holder.iconView.setBackgroundResource(R.drawable.diradd);
				}else{
					holder.iconView.setBackgroundResource(R.drawable.dir);
					holder.numView.setText(String.valueOf(holder.group.getChildren().length));
				}
				// White is set first because a recycled row may still carry an earlier highlight.
				// Gray marks selected when current is null; cyan marks current otherwise.
				view.setBackgroundColor(0xffffffff);
				if(current == null){
					if(holder.group == (SpecialItem)selected)
						view.setBackgroundColor(0xffcccccc);
				}else if(holder.group == (CountdownGroupBase)current){
					view.setBackgroundColor(0xff00ffff);
				}
			}
			return view;

			default:
			{
				JieriItemHolder holder;
				if(view == null){
					holder = new JieriItemHolder();
					view = inflater.inflate(R.layout.item_jieri,null);
					holder.nameView = (TextView)view.findViewById(R.id.nameview);
					holder.timeView = (TextView)view.findViewById(R.id.timeview);
					holder.editButton = (ImageView)view.findViewById(R.id.editbutton);
					holder.delButton = (ImageView)view.findViewById(R.id.delbutton);
					view.setTag(holder);
				}else{
					holder = (JieriItemHolder)view.getTag();
				}
				JieriConfig[] cfgs = (JieriConfig[])((LinkedHashMap)items).values().toArray(new JieriConfig[0]);
				JieriConfig config = cfgs[position];
				holder.item = config;
				TextView timeView = holder.timeView;
				Activity activity = (Activity)context;
				String text;
				// Date text depends on the type. For example, month 3 day 8 gives 3-8. The lunar
				// and Hijri types prefix their label string, YEAR puts the year first, and any
				// other type shows nothing.
				if(config.type == CustomJieriModel.JieriType.MONTH){
					text = config.month + "-" + config.day;
				}else if(config.type == CustomJieriModel.JieriType.LUNARMONTH){
					text = activity.getString(R.string.nongli) + config.month + "-" + config.day;
				}else if(config.type == CustomJieriModel.JieriType.HIJRIMONTH){
					text = activity.getString(R.string.huili) + config.month + "-" + config.day;
				}else if(config.type == CustomJieriModel.JieriType.YEAR){
					text = config.year + "-" + config.month + "-" + config.day;
				}else{
					text = "";
				}
				timeView.setText(text);
				holder.nameView.setText(holder.item.name);
				if(holder.item.type == CustomJieriModel.JieriType.DEFAULT){
					// INVISIBLE keeps the button's space in the row.
					holder.editButton.setVisibility(View.INVISIBLE);
				}else{
					holder.editButton.setVisibility(View.VISIBLE);
					// Listeners are set again on each bind so the handler refers to this holder,
					// whose item was just replaced. The edit button gets kind 1 and delete gets
					// kind 0.
					holder.editButton.setOnClickListener(new JieriDeleteTask(this, holder, 1));
					View editButton = holder.editButton;
					editButton.setOnTouchListener(new PressFadeListener(editButton));
				}
				holder.delButton.setOnClickListener(new JieriDeleteTask(this, holder, 0));
				View delButton = holder.delButton;
				delButton.setOnTouchListener(new PressFadeListener(delButton));
			}
			return view;
		}
	}
}
