/*
 * Backs the list of play entries on the music settings screen. refresh appends an AlarmItem and
 * notifies the list, and getView binds each entry into a recycled item_play row. Every bound row
 * gets three ActionClickListener instances that share the row's holder, with codes 1, 0 and 2 for
 * the icon, delete and expand buttons, plus a PressFadeListener on each.
 */
package app.settings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.storage.PressFadeListener;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;

import java.util.ArrayList;

public final class MusicListAdapter extends BaseAdapter {
    /**
     * Raw list of AlarmItem; getView casts each element, so only AlarmItem values may be added.
     */
    public final ArrayList items = new ArrayList();

    public final Activity activity;
    public final ActivitySetMusic musicActivity;
    public final LayoutInflater inflater;

    public MusicListAdapter(ActivitySetMusic musicActivity, Activity activity) {
        this.musicActivity = musicActivity;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Appends rather than replaces, so the same item added twice shows as two rows.
     */
    public final void refresh(AlarmItem item) {
        this.items.add(item);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View itemView = convertView;
        ItemViewHolder holder;
        // The first use of a row inflates the layout without a parent and caches its five child
        // views in a holder stored as the view's tag; recycled rows reuse that holder and skip the
        // lookups.
        if (convertView == null) {
            holder = new ItemViewHolder();
            itemView = this.inflater.inflate(R.layout.item_play, (ViewGroup) null);
            holder.titleView = (TextView) itemView.findViewById(R.id.nametext);
            holder.subtitleView = (TextView) itemView.findViewById(R.id.musictype);
            holder.iconView = (ImageView) itemView.findViewById(R.id.paixubutton);
            holder.deleteView = (ImageView) itemView.findViewById(R.id.delbutton);
            holder.expandView = (ImageView) itemView.findViewById(R.id.playbutton);
            itemView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // The holder is updated on every bind and the listeners are rebuilt, so a recycled row
        // acts on the item now at position i, not the one it last showed.
        holder.item = (AlarmItem) items.get(i);
        holder.subtitleView.setText(holder.item.playType.getmLabel());
        holder.titleView.setText(holder.item.name);
        holder.iconView.setOnClickListener(new ActionClickListener(this, holder, 1));
        holder.iconView.setOnTouchListener(new PressFadeListener(holder.iconView));
        holder.deleteView.setOnClickListener(new ActionClickListener(this, holder, 0));
        holder.deleteView.setOnTouchListener(new PressFadeListener(holder.deleteView));
        holder.expandView.setOnClickListener(new ActionClickListener(this, holder, 2));
        holder.expandView.setOnTouchListener(new PressFadeListener(holder.expandView));
        return itemView;
    }
}
