/*
 * Dispatches list-item clicks for several screens by the mode given at construction, casting owner
 * to the type that mode expects. Mode 0 hands the view to AlarmAdapter.attachSubAdapter. Mode 1
 * closes a PickerDialog and reports the chosen directory or one of its two special rows. Mode 2
 * moves the selected cell of a MyDatePicker calendar. Any other mode updates the song selection of
 * MyActivitySelectMusic. Each branch reads its row data from the view's tag, so the matching
 * adapter must set the right holder type as the tag.
 */
package app.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.ixnelor.android.gzdsq.rili.MyDatePicker;
import com.ixnelor.android.gzdsq.tools.music.MyActivitySelectMusic;

import java.util.LinkedHashMap;

import app.alarm.AlarmAdapter;
import app.music.MusicItem;
import app.music.MusicListAdapter;
import app.music.MusicViewHolder;
import lunar.CalendarAdapter;
import lunar.DayViewHolder;
import widgets.CountdownGroupBase;
import widgets.ItemViewHolder;
import widgets.ItemListAdapter;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final Object owner;

    public ItemClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long id) {
        switch (this.mode) {
            default:
                MusicViewHolder holder = (MusicViewHolder) view.getTag();
                MyActivitySelectMusic activity = (MyActivitySelectMusic) this.owner;
                // With multiSelect set, a click toggles the row's checkbox; otherwise it always
                // checks it.
                if (activity.multiSelect) {
                    CompoundButton checkBox = holder.checkBox;
                    checkBox.setChecked(!checkBox.isChecked());
                    MusicListAdapter musicAdapter = activity.musicAdapter;
                    MusicItem item = holder.item;
                    boolean checked = holder.checkBox.isChecked();
                    // A false selectionMode means single selection: the map is emptied before the
                    // new item goes in, so it holds at most one entry.
                    boolean allowMultiple = musicAdapter.selectionMode;
                    LinkedHashMap selectedItems = musicAdapter.selected;
                    if (!allowMultiple) {
                        selectedItems.clear();
                    }
                    if (checked) {
                        // Keyed by uri, so two items with the same uri share one entry, and
                        // re-adding a key keeps its original LinkedHashMap position.
                        selectedItems.put(item.uri, item);
                    } else {
                        selectedItems.remove(item.uri);
                    }
                } else {
                    holder.checkBox.setChecked(true);
                    MusicListAdapter musicAdapter = activity.musicAdapter;
                    MusicItem item = holder.item;
                    boolean allowMultiple = musicAdapter.selectionMode;
                    LinkedHashMap selectedItems = musicAdapter.selected;
                    if (!allowMultiple) {
                        selectedItems.clear();
                    }
                    selectedItems.put(item.uri, item);
                }
                // Runs after both branches so the list is redrawn from the updated map.
                activity.musicAdapter.notifyDataSetChanged();
                return;
            case 0:
                AlarmAdapter adapter = (AlarmAdapter) this.owner;
                adapter.attachSubAdapter(view, adapter);
                return;
            case 1:
                PickerDialog dialog = (PickerDialog) this.owner;
                ItemViewHolder holder2 = (ItemViewHolder) view.getTag();
                // The picker is cancelled before onDirPicked, so a new-group prompt opens after
                // the picker is closed.
                dialog.cancel();
                CountdownGroupBase selected = holder2.group;
                // The adapter's selected field holds the kind-2 root row, reported as a null
                // parent; its context field holds the kind-1 row, which asks for a new group; any
                // other row becomes the parent.
                if (selected == ((ItemListAdapter) dialog.picker).selected) {
                    dialog.onDirPicked(null, false);
                } else if (selected == ((ItemListAdapter) dialog.picker).context) {
                    dialog.onDirPicked(null, true);
                } else {
                    dialog.onDirPicked(selected, false);
                }
                return;
            case 2:
                DayViewHolder holder3 = (DayViewHolder) view.getTag();
                MyDatePicker rili = (MyDatePicker) this.owner;
                CalendarAdapter calendarAdapter = rili.adapter;
                // A cell with a null entry leaves the selection unchanged; the texts are still
                // refreshed.
                if (holder3.entry != null) {
                    DayViewHolder previous = calendarAdapter.selectedHolder;
                    if (previous != null) {
                        // The old cell is restyled as unselected before the new one is styled, so
                        // the two are never both shown as selected.
                        calendarAdapter.styleCell(previous, false);
                    }
                    calendarAdapter.selectedHolder = holder3;
                    calendarAdapter.selectedDay = holder3.entry;
                    // currentDate follows the date of the picked day.
                    calendarAdapter.currentDate = calendarAdapter.selectedDay.date;
                    calendarAdapter.styleCell(holder3, true);
                }
                rili.updateTexts();
                return;
        }
    }
}
