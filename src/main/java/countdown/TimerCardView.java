/*
 * AlarmAdapter subclass that passes its activity and maxNum to the parent and overrides
 * sub-adapter attachment, item binding and header actions with empty bodies.
 */
package countdown;

import android.app.Activity;
import android.view.View;

import app.alarm.AlarmAdapter;
import app.settings.ListItemHolder;

public final class TimerCardView extends AlarmAdapter
{
    public TimerCardView(Activity activity, int maxNum)
    {
        super(activity, maxNum);
    }

    @Override
    public final void attachSubAdapter(View view, AlarmAdapter adaptor)
    {
    }

    @Override
    public final void bindItem(ListItemHolder holder)
    {
    }

    @Override
    public final void onHeaderAction(View view)
    {
    }
}
