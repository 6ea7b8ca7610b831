/*
 * Converts between Gregorian dates and a tabular Hijri calendar. A static block builds two lookup
 * tables of Hijri year starts, 1381 to 1530, by stepping a GregorianCalendar forward 354 or 355
 * days per year. The constructor finds the year start governing a given date and splits the
 * remaining day count into month and day. toGregorianDate goes the other way, adding a month
 * offset to a stored year start. Both directions use month lengths alternating 30 and 29, and
 * toGregorianDate lets month 12 reach 30 days in a leap year.
 */
package lunar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class HijriCalendar {

    // Hijri year -> entry with the Gregorian date on which that year starts
    public static final LinkedHashMap hijriYearStarts;
    // Gregorian year -> entries of the Hijri years starting within it
    public static final LinkedHashMap gregorianYearStarts;

    static {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        gregorianYearStarts = new LinkedHashMap();
        hijriYearStarts = new LinkedHashMap();
        try {
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            // Anchor for Hijri year 1381, parsed as local midnight; each later start is this date
            // plus the lengths of all earlier years, so changing it shifts every entry.
            Date startDate = dateFormat.parse("1961-06-15");
            gregorianCalendar.setTime(startDate);
            int hijriYear = 1381;
            while (hijriYear <= 1530) {
                // Example: 1381 % 30 is 1, not in the list, so 1381 lasts 354 days; 1382 % 30 is
                // 2, so it lasts 355.
                int cycleYear = hijriYear % 30;
                // Leap years of the 30-year cycle have 355 days instead of 354
                boolean leap = cycleYear == 2 || cycleYear == 5 || cycleYear == 7 || cycleYear == 10
                        || cycleYear == 13 || cycleYear == 16 || cycleYear == 18 || cycleYear == 21
                        || cycleYear == 24 || cycleYear == 26 || cycleYear == 29;
                Date time = gregorianCalendar.getTime();
                CalendarCell entry = new CalendarCell();
                entry.position = hijriYear;
                entry.date = time;
                entry.selected = leap;
                // A Gregorian year can hold two Hijri year starts, so each key
                // maps to a list in ascending order.
                int gregorianYear = gregorianCalendar.get(Calendar.YEAR);
                List entries = (List) gregorianYearStarts.get(gregorianYear);
                if (entries == null) {
                    entries = new ArrayList();
                    gregorianYearStarts.put(gregorianYear, entries);
                }
                entries.add(entry);
                hijriYearStarts.put(hijriYear, entry);
                // Adding whole days through the calendar keeps each start at local midnight, the
                // same time the constructor truncates its input to, so a date on a start day
                // compares as equal.
                gregorianCalendar.add(Calendar.DAY_OF_MONTH, leap ? 355 : 354);
                hijriYear++;
            }
        } catch (ParseException e) {
            // The parse happens before the loop, so on failure the stack trace is printed and both
            // tables stay empty.
            e.printStackTrace();
        }
    }

    public int year = 1;
    public int month = 1;
    public int day = 1;

    /**
     * Works on the date part of calendar in the default time zone; clearing the time lets it be
     * compared with the midnight year starts.
     */
    public HijriCalendar(Calendar calendar) {
        GregorianCalendar gregorianCalendar;
        {
            gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTime(calendar.getTime());
            gregorianCalendar.set(Calendar.HOUR_OF_DAY, 0);
            gregorianCalendar.set(Calendar.MINUTE, 0);
            gregorianCalendar.set(Calendar.SECOND, 0);
            gregorianCalendar.set(Calendar.MILLISECOND, 0);
        }
        int year = gregorianCalendar.get(Calendar.YEAR);
        // The previous Gregorian year is searched too, because a date before the first Hijri start
        // in its own year belongs to a Hijri year that began the year before.
        List prevList = (List) HijriCalendar.gregorianYearStarts.get(year - 1),
                list = (List) HijriCalendar.gregorianYearStarts.get(year);
        // Latest Hijri year start that is not after the given date
        CalendarCell yearStart = null;
        // Lists are ascending and this one is read before the current year's, so the last
        // assignment across both loops is the latest start not after the date.
        if (prevList != null) {
            do {
                Iterator iterator = prevList.iterator();
                while (iterator.hasNext()) {
                    CalendarCell entry = (CalendarCell) iterator.next();
                    // "Not before" means on or after, so a date equal to a year start becomes day
                    // 1 of that year.
                    if (!gregorianCalendar.getTime().before(entry.date)) {
                        yearStart = entry;
                    }
                }
            } while (false);
        }
        if (list != null) {
            do {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    CalendarCell entry = (CalendarCell) iterator.next();
                    if (!gregorianCalendar.getTime().before(entry.date)) {
                        yearStart = entry;
                    }
                }
            } while (false);
        }
        // When no start qualifies, for example a date before 1961-06-15, year, month and day keep
        // their defaults of 1.
        if (yearStart != null) {
            this.year = yearStart.position;
            // Whole days since the year start, counted from 0. Rounded to the nearest day, so an
            // hour lost or gained to daylight saving time does not change the count.
            long millis = (gregorianCalendar.getTime().getTime() - yearStart.date.getTime() + 43200000L) / 86400000L;
            int[] result = new int[2];
            // Each bound is the cumulative day count at the end of a month, with lengths 30, 29,
            // 30 and so on; the month's start is subtracted. Example: offset 100 is below 118, so
            // month 4, and 100 - 89 + 1 gives day 12.
            if (millis < 30) {
                result[0] = 1;
            } else if (millis < 59) {
                millis -= 30;
                result[0] = 2;
            } else if (millis < 89) {
                millis -= 59;
                result[0] = 3;
            } else if (millis < 118) {
                millis -= 89;
                result[0] = 4;
            } else if (millis < 148) {
                millis -= 118;
                result[0] = 5;
            } else if (millis < 177) {
                millis -= 148;
                result[0] = 6;
            } else if (millis < 207) {
                millis -= 177;
                result[0] = 7;
            } else if (millis < 236) {
                millis -= 207;
                result[0] = 8;
            } else if (millis < 266) {
                millis -= 236;
                result[0] = 9;
            } else if (millis < 295) {
                millis -= 266;
                result[0] = 10;
            } else if (millis < 325) {
                millis -= 295;
                result[0] = 11;
            } else {
                millis -= 325;
                result[0] = 12;
            }
            result[1] = (int) millis + 1;
            month = result[0];
            day = result[1];
        }
    }

    // Returns null when the day does not exist in the given month
    public static Date toGregorianDate(int year, int month, int day, int hour, int minute, int second, boolean fromEnd) {
        // year must be a key of hijriYearStarts, 1381 to 1530; for any other year get returns null
        // and the dereference below throws NullPointerException.
        CalendarCell yearStart = (CalendarCell) hijriYearStarts.get(year);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(yearStart.date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        // Forward, the added offset is the month's starting offset plus day - 1; month 3, day 5
        // gives 5 + 58 = 63, which the constructor maps back to month 3, day 5. With fromEnd, day
        // is subtracted from a per-month constant instead, so month 3, day 5 gives 90 - 5 = 85.
        if (month == 1) {
            if (day > 30) {
                return null;
            }
            calendar.add(Calendar.DAY_OF_MONTH, fromEnd ? 31 - day : day - 1);
        } else if (month == 2) {
            if (day > 29) {
                return null;
            }
            calendar.add(Calendar.DAY_OF_MONTH, fromEnd ? 60 - day : day + 29);
        } else if (month == 3) {
            if (day > 30) {
                return null;
            }
            calendar.add(Calendar.DAY_OF_MONTH, fromEnd ? 90 - day : day + 58);
        } else if (month == 4) {
            if (day > 29) {
                return null;
            }
            calendar.add(Calendar.DAY_OF_MONTH, fromEnd ? 119 - day : day + 88);
        } else if (month == 5) {
            if (day > 30) {
                return null;
            }
            calendar.add(Calendar.DAY_OF_MONTH, fromEnd ? 149 - day : day + 117);
        } else if (month == 6) {
            if (day > 29) {
                return null;
            }
            calendar.add(Calendar.DAY_OF_MONTH, fromEnd ? 178 - day : day + 147);
        } else if (month == 7) {
            if (day > 30) {
                return null;
            }
            calendar.add(Calendar.DAY_OF_MONTH, fromEnd ? 208 - day : day + 176);
        } else if (month == 8) {
            if (day > 29) {
                return null;
            }
            calendar.add(Calendar.DAY_OF_MONTH, fromEnd ? 237 - day : day + 206);
        } else if (month == 9) {
            if (day > 30) {
                return null;
            }
            calendar.add(Calendar.DAY_OF_MONTH, fromEnd ? 267 - day : day + 235);
        } else if (month == 10) {
            if (day > 29) {
                return null;
            }
            calendar.add(Calendar.DAY_OF_MONTH, fromEnd ? 296 - day : day + 265);
        } else if (month == 11) {
            if (day > 30) {
                return null;
            }
            calendar.add(Calendar.DAY_OF_MONTH, fromEnd ? 326 - day : day + 294);
        } else if (month == 12) {
            // Month 12 allows 30 days when the selected (leap) flag is set and 29 otherwise; the
            // fromEnd constant is one larger in the leap case.
            if (yearStart.selected) {
                if (day > 30) {
                    return null;
                }
                calendar.add(Calendar.DAY_OF_MONTH, fromEnd ? 356 - day : day + 324);
            } else {
                if (day > 29) {
                    return null;
                }
                calendar.add(Calendar.DAY_OF_MONTH, fromEnd ? 355 - day : day + 324);
            }
        }
        // A month outside 1 to 12 matches no branch, so the year's first day at the given time is
        // returned.
        return calendar.getTime();
    }
}
