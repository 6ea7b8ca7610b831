/*
 * Handles two kinds of click on an alarm-list row. Mode 0 expands or collapses the row through the
 * adapter. Any other mode flips the row's checkbox and saves the new enabled state while holding
 * the adapter's holders lock, then asks the application to pick the next alarm. If any step
 * throws, the checkbox, title and stored state are set back to the value read before the toggle,
 * and the next alarm is chosen again.
 */
package app.settings;

import android.view.View;

import app.alarm.AlarmAdapter;
import app.listeners.AlarmApplication;
import widgets.CountdownGroupBase;

public final class CheckToggleListener implements View.OnClickListener {
    public final int mode;
    public final AlarmAdapter adapter;
    public final ListItemHolder holder;

    public CheckToggleListener(AlarmAdapter adapter, ListItemHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Sets and saves one entry during rollback; a failing save is only logged, so the rollback
     * still reaches the remaining children.
     */
    private static void restore(AlarmConfig config, boolean enabled) {
        config.setEnabled(enabled);
        try {
            config.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
                // Read before the try block so the catch block can restore it even if the failure
                // happens partway through the children.
                boolean previous = holder.checkBox.checked;
                try {
                    synchronized (adapter.holders) {
                        boolean checked = !holder.checkBox.checked;
                        holder.checkBox.setChecked(checked);
                        holder.countView.setText(holder.item.getTitle(adapter.activity));
                        AlarmConfig item = holder.item;
                        // Toggling a group switches all of its children
                        if ((item instanceof CountdownGroupBase) && item != AlarmRepository.timestampFolder) {
                            // A save that throws on one child jumps to the catch block, leaving
                            // earlier children saved with the new state; the rollback then resets
                            // every child.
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
                    // Called outside the lock with 0L; if it throws, the catch block still reverts
                    // the toggle even though every save succeeded.
                    AlarmApplication.instance.chooseNextAlarm(0L);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Put the view and the data back to the state before the toggle.
                    synchronized (adapter.holders) {
                        holder.checkBox.setChecked(previous);
                        holder.countView.setText(holder.item.getTitle(adapter.activity));
                        AlarmConfig item = holder.item;
                        if ((item instanceof CountdownGroupBase) && item != AlarmRepository.timestampFolder) {
                            for (AlarmConfig config : ((CountdownGroupBase) item).getChildren()) {
                                restore(config, previous);
                            }
                            ((AlarmAdapter) holder.listView.getAdapter()).notifyDataSetChanged();
                        } else {
                            restore(item, previous);
                        }
                    }
                    // Wrapped on its own so a second failure is logged instead of escaping the
                    // click handler.
                    try {
                        AlarmApplication.instance.chooseNextAlarm(0L);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    return;
                }
        }
    }
}
