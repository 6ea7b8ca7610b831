/*
 * An AlarmAdapter with empty hooks: it adds no header action, item binding or sub-adapter setup,
 * so its rows show only what the base getView binds.
 */
package app.alarm;

import android.app.Activity;
import android.view.View;

import app.settings.ListItemHolder;

public final class PlainAlarmAdapter extends AlarmAdapter {

    public PlainAlarmAdapter(Activity context, int kind) {
        super(context, kind);
    }

    @Override
    public final void bindItem(ListItemHolder holder) {
    }

    @Override
    public final void onHeaderAction(View v) {

    }

    @Override
    public final void attachSubAdapter(View rootView, AlarmAdapter alarmAdapter) {

    }

}
