/*
 * Alarm adapter whose header action, sub-adapter attachment and item binding are overridden to do
 * nothing; everything else comes from AlarmAdapter.
 */
package interval;

import android.app.Activity;
import android.view.View;

import app.alarm.AlarmAdapter;
import app.settings.ListItemHolder;

/**
 * 不处理条目绑定与头部操作的闹钟适配器。
 */
public final class GroupAlarmAdapter extends AlarmAdapter {

    public GroupAlarmAdapter(Activity activity, int id) {
        super(activity, id);
    }

    @Override
    public final void onHeaderAction(View header) {
    }

    @Override
    public final void attachSubAdapter(View header, AlarmAdapter target) {
    }

    @Override
    public final void bindItem(ListItemHolder holder) {
    }

}
