/*
 * Background thread that saves downloaded text to jieri.txt in the music directory, reloads
 * holidays, then writes a date stamp to jierisyn. Each step's failure is swallowed, and the stamp
 * is written even when the download fails.
 */
package lunar;

import app.alarm.util.AppUtils;
import app.listeners.AlarmApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class CalendarCacheWriter extends Thread {
	@Override
	public final void run() {
		try{
			String result=AppUtils.downloadJieriText();
			String mezzopath=AlarmApplication.getMusicDir()+"jieri.txt";
			File musicfile = new File(mezzopath);
			BufferedWriter bw=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(musicfile), "UTF-8"));
			try{
				bw.write(result);
			}finally{
				bw.close();
			}
			AppUtils.loadHolidays();
		}
		catch(Exception e){
			
		}try{
			// The stamp is year*372 + month*31 + day with a 1-based month, so 2024-03-05 gives
			// 753026. Because 372 = 12*31, every later date gives a strictly larger value.
			int cacen=372;
			Calendar calendar=new GregorianCalendar();
			calendar.setTime(new Date());
			int year=calendar.get(Calendar.YEAR);
			year=year*cacen;
			int month=calendar.get(Calendar.MONTH) + 1;
			month=month*31;
			int day=calendar.get(Calendar.DAY_OF_MONTH);
			String result=String.valueOf(year+month+day);
			String mezzopath=AlarmApplication.getMusicDir()+"jierisyn";
			File musicfile = new File(mezzopath);
			BufferedWriter bw=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(musicfile), "UTF-8"));
			bw.write(result);
			bw.close();
		}
		catch(Exception e){
			
		}
	}
}
