/*
 * A CustomAlarm whose initDefaults hook does nothing; its string goes to the parent constructor.
 */
package app.alarm;

public final class CustomAlarmItem extends CustomAlarm
{
    @Override
    public final void initDefaults() {
    }
    
    public CustomAlarmItem(final String s) {
        super(s);
    }
}
