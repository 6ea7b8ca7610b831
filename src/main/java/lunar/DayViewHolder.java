/*
 * Holds the text and plain views of one day cell, plus the HolidayRule shown in it.
 */
package lunar;

import android.view.View;
import android.widget.TextView;

public final class DayViewHolder {
    public TextView dayText;
    public TextView tagText;
    public TextView lunarText;
    public TextView holidayText;
    public View dotView;
    public View highlightView;
    public HolidayRule entry;
}
