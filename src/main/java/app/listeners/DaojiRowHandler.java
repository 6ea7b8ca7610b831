/*
 * Supplies the row callbacks for the main activity's daoji list. Row binds and header actions open
 * the item's menu, and the sub-adapter hook opens AddDaojiActivity with request code 10002, the
 * same code the add button uses.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.daoji.AddDaojiActivity;
import app.alarm.AlarmAdapter;
import app.settings.ListItemHolder;

public final class DaojiRowHandler extends AlarmAdapter {
    private final MainActivityShow activity2;

    public DaojiRowHandler(MainActivityShow context, Activity cont) {
        super(cont, 1);
        this.activity2 = context;
    }

    @Override
    public final void bindItem(ListItemHolder holder) {
        MainActivityShow.showItemMenu(this.activity2, holder);
    }

    @Override
    public final void attachSubAdapter(View targetView, AlarmAdapter refreshAdapt) {
        MainActivityShow.startItemActivity(this.activity2, targetView, refreshAdapt, AddDaojiActivity.class, 10002);
    }

    @Override
    public final void onHeaderAction(View itemView) {
        // The row view's tag must hold a ListItemHolder; another type throws ClassCastException,
        // and a missing tag passes null to showItemMenu.
        ListItemHolder item = (ListItemHolder) itemView.getTag();
        MainActivityShow.showItemMenu(this.activity2, item);
    }
}
