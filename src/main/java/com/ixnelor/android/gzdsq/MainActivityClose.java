package com.ixnelor.android.gzdsq;

/**
 * The main screen when "hide from recent tasks" is set; the manifest declares it with
 * excludeFromRecents.
 */
public class MainActivityClose extends MainActivityShow {
}
