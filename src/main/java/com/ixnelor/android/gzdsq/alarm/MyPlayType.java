/*
 * Lists the kinds of item an alarm can play, such as time, date, recording, text-to-speech, music
 * or battery, each with a display label. Every label is read from string resources through
 * AlarmApplication.instance when the enum class is first initialised. The instance must therefore
 * exist before first use, and the labels stay fixed after that.
 */
package com.ixnelor.android.gzdsq.alarm;

import com.ixnelor.android.gzdsq.R;

import app.listeners.AlarmApplication;

public enum MyPlayType {
    HEAD(AlarmApplication.instance.getString(R.string.xianzaishiketype)),
    TIME(AlarmApplication.instance.getString(R.string.timetype)),
    DATE(AlarmApplication.instance.getString(R.string.yangli)),
    NONGLI(AlarmApplication.instance.getString(R.string.nongli)),
    HUILI(AlarmApplication.instance.getString(R.string.huili)),
    WEEK(AlarmApplication.instance.getString(R.string.xingqitype)),
    JIERI(AlarmApplication.instance.getString(R.string.jieritype)),
    RECORD(AlarmApplication.instance.getString(R.string.luyin)),
    TTS(AlarmApplication.instance.getString(R.string.ttstype)),
    MUSIC(AlarmApplication.instance.getString(R.string.yinyuetype)),
    BATTERY(AlarmApplication.instance.getString(R.string.dianliangtype));

    private String mLabel;
    MyPlayType(String label) {
        mLabel = label;
    }
    public String getmLabel() {
        return mLabel;
    }
}
