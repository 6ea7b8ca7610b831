/*
 * Forwards countdown label requests to a HolidayCalendar; every mode value, including 0, makes the
 * same countdownLabels call with the same arguments.
 */
package lunar;

public final class AdminNameProvider {
	public final HolidayCalendar admin;
	public final int mode;
	
	public AdminNameProvider(HolidayCalendar admin, int mode){
		this.mode=mode;
		this.admin=admin;
	}
	
	public final String [] getNames(long next, boolean english1){
		switch(mode){
			case 0:
				return admin.countdownLabels(next, english1);
			default:
				return admin.countdownLabels(next, english1);
		}
	}
}
