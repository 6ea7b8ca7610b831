/*
 * Supplies the row callbacks for the main activity's custom list. Row binds and header actions
 * open the item's menu, and the sub-adapter hook opens AddCustomActivity with request code 10004,
 * the same code the add button uses.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.custom.AddCustomActivity;
import app.alarm.AlarmAdapter;
import app.settings.ListItemHolder;

public final class CustomRowHandler extends AlarmAdapter {
    private final MainActivityShow activity4;

    public CustomRowHandler(MainActivityShow context, Activity cont) {
        super(cont, 0);
        this.activity4 = context;
    }

    @Override
    public final void bindItem(ListItemHolder holder) {
        MainActivityShow.showItemMenu(this.activity4, holder);
    }

    @Override
    public final void attachSubAdapter(View targetView, AlarmAdapter refreshAdapt) {
        MainActivityShow.startItemActivity(this.activity4, targetView, refreshAdapt, AddCustomActivity.class, 10004);
    }

    @Override
    public final void onHeaderAction(View itemView) {
        // The row view's tag must hold a ListItemHolder; another type throws ClassCastException,
        // and a missing tag passes null to showItemMenu.
        ListItemHolder item = (ListItemHolder) itemView.getTag();
        MainActivityShow.showItemMenu(this.activity4, item);
    }
}
