// Stand-in for the OMID ad-verification library's ad session: only the state the app's own
// helpers in AppUtils read. Nothing in the app creates one.
package session;

import com.iab.omid.library.huawei.adsession.Owner;

public class AdSession {

    public boolean started;
    public boolean finished;
    public Config config;

    /** Session settings: which party owns the session's events. */
    public static class Config {
        public Owner owner;
    }
}
