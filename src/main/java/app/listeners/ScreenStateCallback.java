/*
 * Two-method callback for screen-on and screen-off events, invoked by ScreenStateReceiver.
 */
package app.listeners;

  public interface ScreenStateCallback {

     void onScreenOn();

     void onScreenOff();

}
