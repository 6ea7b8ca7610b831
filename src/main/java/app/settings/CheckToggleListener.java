package app.settings;

import android.view.View;

import app.alarm.AlarmAdapter;
import app.listeners.AlarmApplication;
import widgets.CountdownGroupBase;

/**
 * Mode 0 expands or collapses the row; any other mode flips its enabled state.
 */
public final class CheckToggleListener implements View.OnClickListener {
    public final int mode;
    public final AlarmAdapter adapter;
    public final ListItemHolder holder;

    public CheckToggleListener(AlarmAdapter adapter, ListItemHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                adapter.toggleExpanded(holder);
                return;
            default:
                AlarmAdapter adapter = this.adapter;
                ListItemHolder holder = this.holder;
                try {
                    // Holding adapter.holders keeps the toggle and its saves from interleaving
                    // with other code locked on it.
                    synchronized (adapter.holders) {
                        // The new state is the opposite of the checkbox state, and the view is
                        // updated before the data.
                        boolean checked = !holder.checkBox.checked;
                        holder.checkBox.setChecked(checked);
                        holder.countView.setText(holder.item.getTitle(adapter.activity));
                        AlarmConfig item = holder.item;
                        // Toggling a group switches all of its children
                        if ((item instanceof CountdownGroupBase) && item != AlarmRepository.timestampFolder) {
                            for (AlarmConfig config : ((CountdownGroupBase) item).getChildren()) {
                                config.setEnabled(checked);
                                config.save();
                            }
                            ((AlarmAdapter) holder.listView.getAdapter()).notifyDataSetChanged();
                        } else {
                            item.setEnabled(checked);
                            item.save();
                        }
                    }
                    // Rescheduling runs outside the lock, only after every save succeeded.
                    AlarmApplication.instance.chooseNextAlarm(0L);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
