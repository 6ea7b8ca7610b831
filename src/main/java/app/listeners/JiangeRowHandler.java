/*
 * Supplies the row callbacks for the main activity's jiange list. Row binds and header actions
 * open the item's menu, and the sub-adapter hook opens AddJiangeActivity with request code 10003,
 * the same code the add button uses.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.jiange.AddJiangeActivity;
import app.alarm.AlarmAdapter;
import app.settings.ListItemHolder;

public final class JiangeRowHandler extends AlarmAdapter {
    private final MainActivityShow activity3;

    public JiangeRowHandler(MainActivityShow context, Activity cont) {
        super(cont, 2);
        this.activity3 = context;
    }

    @Override
    public final void bindItem(ListItemHolder holder) {
        MainActivityShow.showItemMenu(this.activity3, holder);
    }

    @Override
    public final void attachSubAdapter(View targetView, AlarmAdapter refreshAdapt) {
        MainActivityShow.startItemActivity(this.activity3, targetView, refreshAdapt, AddJiangeActivity.class, 10003);
    }

    @Override
    public final void onHeaderAction(View itemView) {
        // The row view's tag must hold a ListItemHolder; another type throws ClassCastException,
        // and a missing tag passes null to showItemMenu.
        ListItemHolder item = (ListItemHolder) itemView.getTag();
        MainActivityShow.showItemMenu(this.activity3, item);
    }
}
