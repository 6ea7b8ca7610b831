/*
 * Keeps two radio buttons on the add-holiday screen exclusive. A monthOrYear of 0 switches the
 * activity to month mode and unchecks dateRadio. Any other value switches it to year mode and
 * unchecks monthRadio.
 */
package lunar;

import android.widget.CompoundButton;

import com.ixnelor.android.gzdsq.rili.AddJieriActivity;
import com.ixnelor.android.gzdsq.rili.CustomJieriModel.JieriType;

public final class JieriTypeListener implements CompoundButton.OnCheckedChangeListener {
  public final int monthOrYear;
  public final AddJieriActivity activity;

  public JieriTypeListener(AddJieriActivity activity, int monthOrYear) {
    this.monthOrYear = monthOrYear;
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    AddJieriActivity activity = this.activity;
    switch(this.monthOrYear) {
      case 0:
        // Only a check event acts; an uncheck event falls through without touching the activity.
        if (isChecked) {
          activity.updateViewsForType(JieriType.MONTH);
          activity.dateRadio.setChecked(false);
        }
        break;
      default:
        if (isChecked) {
          activity.updateViewsForType(JieriType.YEAR);
          activity.monthRadio.setChecked(false);
        }
    }

  }
}
