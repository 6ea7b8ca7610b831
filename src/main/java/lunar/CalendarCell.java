/*
 * Plain holder for one calendar grid cell: position, date and selection flag.
 */
package lunar;

import java.util.Date;

public final class CalendarCell {
    public int position;
    public Date date;
    public boolean selected;
}
