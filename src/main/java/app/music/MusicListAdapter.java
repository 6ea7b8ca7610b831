/*
 * Supplies rows for a list of tracks. Each row shows the title, a size and duration line, and a
 * radio button. The button is checked when the item's Uri is a key in selected. Rows are recycled,
 * keeping their views in a MusicViewHolder stored as the row's tag. inflater, items and selected
 * must be set before the list asks for rows, and every element of items must be a MusicItem.
 */
package app.music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class MusicListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList items;
    /**
     * Keyed by track Uri; only the keys are read here.
     */
    public LinkedHashMap selected;
    public boolean selectionMode;

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int p1) {
        return this.items.get(p1);
    }

    public long getItemId(int p1) {
        return p1;
    }

    public View getView(int pos, View convertView, ViewGroup parent) {
        View view;
        MusicViewHolder holder;
        // A new row is inflated only when there is no view to recycle; a recycled row brings its
        // holder back through getTag.
        if (null == convertView) {
            holder = new MusicViewHolder();
            view = inflater.inflate(R.layout.item_music, null);
            holder.nameView = (TextView) view.findViewById(R.id.filename);
            holder.infoView = (TextView) view.findViewById(R.id.fileinfotext);
            holder.checkBox = (RadioButton) view.findViewById(R.id.fileradio);
            view.setTag(holder);
        } else {
            holder = (MusicViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.item = (MusicItem) items.get(pos);
        holder.nameView.setText(holder.item.title);
        int num = holder.item.duration;
        TextView infoTextView = holder.infoView;
        StringBuilder builder = new StringBuilder();
        long size= holder.item.size;
        // The digit after the point is tenths of a unit in the remainder: 1,572,864 bytes gives 1 MB and
        // 512 KB, shown as "1.5M".
        long fileSizeInMB = size/1024/1024;
        long fileSizeInKB = (size%(1024*1024))/1024;
        long fileSizeInBytes = size%1024;
        // Megabytes are used if the size reaches 1 MB, else kilobytes if it reaches 1 KB, else
        // bytes. For example, 2,560 bytes gives 2 KB with 512 bytes left, so "2.5K", and 700 gives
        // "700b".
        builder.append((0 != fileSizeInMB) ? (fileSizeInMB + "." + fileSizeInKB*10/1024 + "M") : (0 != fileSizeInKB) ? (fileSizeInKB + "." + fileSizeInBytes*10/1024 + "K") : fileSizeInBytes + "b");
        builder.append("          ");
        // duration is stored in milliseconds
        int totalSeconds = num / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // The hours field appears only when nonzero. For example, 3,725,000 ms is 3,725 s, shown
        // as "01:02:05", while 65,000 ms shows as "01:05".
        builder.append(((0 != hours) ? (String.format("%02d", hours) + ":") : "") + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
        infoTextView.setText(builder.toString());
        // Set on every call, since a recycled row would otherwise keep the previous item's checked
        // state.
        holder.checkBox.setChecked(this.selected.containsKey(holder.item.uri));
        return view;
    }
}
