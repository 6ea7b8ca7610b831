/*
 * Screen callback bound to the application: turning the screen off stops any playback, and turning
 * it on does nothing.
 */
package app.listeners;

public final class ScreenStateHandler implements ScreenStateCallback {
    public final AlarmApplication host;

    public ScreenStateHandler(AlarmApplication app) {
        host = app;
   }

    @Override
    public void onScreenOn() {
   }

    @Override
    public void onScreenOff() {
        host.stopPlaying();
   }
}
