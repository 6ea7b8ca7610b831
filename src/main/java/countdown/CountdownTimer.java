/*
 * A single countdown alarm that stores a delay, the absolute time it will fire and a sound file,
 * and persists them as XML attributes. Enabling starts the countdown from now. getNextTime reports
 * the pending fire time and turns the timer off once that time has passed. onFinish can remove the
 * sound file.
 */
package countdown;

import android.content.Context;

import app.alarm.util.AppUtils;
import app.settings.AlarmConfig;
import app.settings.AlarmRepository;

import com.ixnelor.android.gzdsq.R;

import java.io.File;
import java.util.HashSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 倒计时闹钟的数据结构
 */
public class CountdownTimer extends AlarmConfig
{
    /**
     * The default delay is five minutes, 300000 ms, but readXml falls back to 60000 instead.
     */
    public long delayMillis = 5 * 60 * 1000L;
    public String musicPath;
    public String musicLabel;

    public CountdownTimer(String path)
    {
        super(path);
        musicPath = AlarmRepository.getMyMusicDir() + "dida1.mp3";
        musicLabel = "dida1.mp3";
    }

    @Override
    final public void setEnabled(boolean active)
    {
        super.setEnabled(active);
        // Enabling keeps an existing nextTime, so reloading an active timer does not restart it;
        // otherwise the timer fires delayMillis from now. Disabling clears nextTime to 0.
        if(active){
            if(this.nextTime == 0)
                this.nextTime = System.currentTimeMillis() + this.delayMillis;
        }else{
            this.nextTime = 0;
        }
    }

    @Override
    public final void writeXml(Document doc, Element xmlTag)
    {
        super.writeXml(doc,xmlTag);
        xmlTag.setAttribute("time",String.valueOf(this.delayMillis));
        // An inactive timer is stored with nexttime 0, so it has no pending fire time when read
        // back.
        xmlTag.setAttribute("nexttime",this.active ? String.valueOf(this.nextTime) : "0");
        xmlTag.setAttribute("didimusic",this.musicPath);
        xmlTag.setAttribute("didimusiclabel",this.musicLabel);
    }

    @Override
    public final void copyTo(AlarmConfig target)
    {
        super.copyTo(target);
        // Throws ClassCastException unless target is a CountdownTimer.
        CountdownTimer tar = (CountdownTimer)target;
        tar.delayMillis = this.delayMillis;
        tar.musicPath = this.musicPath;
        tar.musicLabel = this.musicLabel;
    }

    public final void setDelayMillis(long delayMillis)
    {
        this.delayMillis = delayMillis;
    }

    public final void setMusicPath(String musicPath)
    {
        this.musicPath = musicPath;
    }

    public final void resetMusicLabel()
    {
        this.musicLabel = "didi1";
    }

    @Override
    public final AlarmConfig copy()
    {
        CountdownTimer a = new CountdownTimer("");
        this.copyTo(a);
        return a;
    }

    @Override
    public final void onFinish(boolean orign)
    {
        super.onFinish(orign);
        // Acts only when orign is true and a path is set. The file is removed only if it exists
        // and sits directly in a directory named music.
        if(orign && !musicPath.trim().isEmpty()){
            final File file = new File(musicPath);
            if(file.exists() && file.getParentFile().getName().equals("music"))
                file.delete();
        }
    }

    @Override
    public final int getIcon()
    {
        return R.drawable.daojishi_gray;
    }

    @Override
    public final long getNextTime(HashSet set)
    {
        // Returns nextTime only while the timer is enabled, the time is still in the future and it
        // is not already in set. In every other case nextTime is reset to 0, and an enabled timer
        // is switched off and saved, with save failures only printed.
        if(this.isEnabled() && this.nextTime > System.currentTimeMillis()){
            if(!set.contains(this.nextTime))
                return this.nextTime;
        }
        this.nextTime = 0L;
        if(this.isEnabled()){
            this.setEnabled(false);
            try{
                this.save();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return this.nextTime;
    }

    @Override
    public final String getCountdownText(Context context)
    {
        return isEnabled() && this.nextTime >= System.currentTimeMillis() ?
                AlarmConfig.formatDuration(context,this.nextTime - System.currentTimeMillis()) : "";
    }

    @Override
    public final long getDelayMillis()
    {
        return this.delayMillis;
    }

    @Override
    public final String getTitle(Context context)
    {
        return "";
    }

    @Override
    public final String getTimeText(Context context)
    {
        return AlarmConfig.formatDuration(context,this.delayMillis);
    }

    @Override
    public final void readXml(Element element)
    {
        super.readXml(element);
        this.delayMillis = AppUtils.parseLongOrDefault(element.getAttribute("time"),60 * 1000L);
        this.nextTime = AppUtils.parseLongOrDefault(element.getAttribute("nexttime"),0L);
        this.musicPath = element.getAttribute("didimusic");
        this.musicLabel = element.getAttribute("didimusiclabel");
    }
}
