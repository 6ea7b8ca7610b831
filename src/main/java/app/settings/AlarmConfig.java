package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import app.alarm.util.AppUtils;
import widgets.CountdownGroupBase;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.MyPlayType;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Base of every alarm, group and quick trigger. An item is stored in the XML file at path; a
 * group's path is a directory holding group.opt. The play list is stored as music child elements.
 */
public abstract class AlarmConfig {
    /**
     * Last sort key handed out, so keys made within one millisecond still differ.
     */
    private static long lastSortKey;

    public String path;
    public String id;
    public String name = "";
    public boolean hideSwitch = false;
    public CountdownGroupBase parent;
    /**
     * Creation order, used to sort custom alarms of the same start time.
     */
    public long sortKey;
    public boolean active = false;
    public long nextTime = 0L;
    /**
     * The trigger time chosen by AlarmApplication.chooseNextAlarm; not stored.
     */
    public long triggerTime = 0L;
    /**
     * Trigger times to skip once, in epoch milliseconds.
     */
    public final HashSet<Long> times = new HashSet<>();
    public int volume = 10;
    /**
     * True when volume and alarmStream override the global settings.
     */
    public boolean volumeEnabled = false;
    /**
     * True plays on the alarm stream, false on the music stream.
     */
    public boolean alarmStream = true;
    /**
     * How many times the play list is played.
     */
    public int musicCount = 1;
    public boolean vibrate = false;
    public boolean popup = false;
    public boolean showNotice = false;
    public boolean light = false;
    public final ArrayList<AlarmItem> musicList = new ArrayList<>();
    public boolean modified = false;

    public AlarmConfig(String path) {
        this.path = path;
        this.id = UUID.randomUUID().toString();
        synchronized (AlarmConfig.class) {
            lastSortKey = Math.max(System.currentTimeMillis(), lastSortKey + 1);
            this.sortKey = lastSortKey;
        }
    }

    public abstract AlarmConfig copy();

    /**
     * Drawable resource of the list row.
     */
    public abstract int getIcon();

    /**
     * Next trigger time in epoch milliseconds, passing over the times in skip; 0 for none.
     */
    public abstract long getNextTime(HashSet skip);

    /**
     * Key that lists sort and group by.
     */
    public abstract long getDelayMillis();

    /**
     * Big text of a list row.
     */
    public abstract String getTimeText(Context context);

    /**
     * Line under the time of a list row.
     */
    public abstract String getTitle(Context context);

    /**
     * Time left until the next trigger, or "".
     */
    public abstract String getCountdownText(Context context);

    public boolean isPopup() {
        return popup;
    }

    public boolean isLight() {
        return light;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isShowNotice() {
        return showNotice;
    }

    public void setEnabled(boolean enabled) {
        this.active = enabled;
    }

    public boolean isEnabled() {
        return active;
    }

    public boolean hasActive() {
        return active;
    }

    public String getLabel() {
        return name;
    }

    public final void setTitle(String title) {
        this.name = title;
    }

    public final void setParent(CountdownGroupBase parent) {
        this.parent = parent;
    }

    public final void setMode(int musicCount) {
        this.musicCount = musicCount;
    }

    /**
     * Re-sorts a group's children; items have nothing to sort.
     */
    public void refresh() {
    }

    /**
     * Called when an interval alarm has used up its repeats and switched itself off.
     */
    public void onTriggered() throws Exception {
        save();
    }

    public boolean isAlarmStream() {
        return volumeEnabled ? alarmStream : AlarmRepository.volstreamEnabled;
    }

    /**
     * The alarm's own volume, or the global one.
     */
    public int getVolume() {
        return volumeEnabled ? volume : AlarmRepository.maxSnoozeCount;
    }

    public AlarmConfig[] getChildren() {
        return new AlarmConfig[0];
    }

    /**
     * Drops skip entries that lie in the past.
     */
    public final void updateCounts() {
        synchronized (times) {
            long now = System.currentTimeMillis();
            times.removeIf(time -> time < now);
        }
    }

    public final AlarmItem[] getMusics() {
        return musicList.toArray(new AlarmItem[0]);
    }

    public final void setSounds(AlarmItem[] items) {
        musicList.clear();
        for (AlarmItem item : items) {
            musicList.add(item);
        }
    }

    public final HashSet<String> getFilePaths() {
        return collectFilePaths(getMusics());
    }

    /**
     * The files to play, one group per list entry. Announcement entries take their voice files
     * from the current language. A music entry with several files plays one of them at random.
     * An empty list announces the time.
     */
    public final List<List<String>> getSoundGroups(Context context) {
        MyLanguageModel language = AlarmRepository.language;
        Date now = new Date();
        List<AlarmItem> items = musicList.isEmpty() ? AlarmItem.defaultItems() : musicList;
        List<List<String>> groups = new ArrayList<>();
        for (AlarmItem item : items) {
            List<String> files;
            switch (item.playType) {
                case HEAD:
                    files = language.getHeads();
                    break;
                case TIME:
                    files = language.getTimeTimeFiles(now);
                    break;
                case DATE:
                    files = language.getDatePlayFiles(now, null);
                    break;
                case NONGLI:
                    files = language.getNongliPlayFiles(now);
                    break;
                case HUILI:
                    files = language.getHuiliFiles(now);
                    break;
                case WEEK:
                    files = language.getWeekFiles(now);
                    break;
                case JIERI:
                    files = language.getJieqiFiles(now);
                    break;
                case BATTERY:
                    Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                    int level = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    files = language.getBatteryNum(level);
                    break;
                default:
                    files = new ArrayList<>();
                    if (item.playType == MyPlayType.MUSIC && item.paths.size() > 1) {
                        files.add(item.paths.get(new Random().nextInt(item.paths.size())));
                    } else {
                        files.addAll(item.paths);
                    }
            }
            groups.add(files);
        }
        return groups;
    }

    /**
     * Writes the fields that a group's load reads by hand.
     */
    public final void writeAttributes(Element element) {
        element.setAttribute("id", id);
        element.setAttribute("name", name);
        element.setAttribute("hideswitch", hideSwitch ? "1" : "0");
        element.setAttribute("opened", active ? "1" : "0");
    }

    public void writeXml(Document doc, Element element) {
        element.setAttribute("sortkey", String.valueOf(sortKey));
        StringBuilder skipped = new StringBuilder();
        synchronized (times) {
            for (Long time : times) {
                skipped.append(time).append(',');
            }
        }
        element.setAttribute("skiptimes", skipped.toString());
        element.setAttribute("vol", String.valueOf(volume));
        element.setAttribute("volenabled", volumeEnabled ? "1" : "0");
        element.setAttribute("alarmstream", alarmStream ? "1" : "0");
        element.setAttribute("musiccount", String.valueOf(musicCount));
        element.setAttribute("vibrate", vibrate ? "1" : "0");
        element.setAttribute("popup", popup ? "1" : "0");
        element.setAttribute("shownotice", showNotice ? "1" : "0");
        element.setAttribute("light", light ? "1" : "0");
        for (AlarmItem item : musicList) {
            Element music = doc.createElement("music");
            music.setAttribute("name", item.name);
            music.setAttribute("type", item.playType.name());
            for (String file : item.paths) {
                Element pathElement = doc.createElement("path");
                pathElement.setTextContent(file);
                music.appendChild(pathElement);
            }
            element.appendChild(music);
        }
    }

    public void readXml(Element element) {
        sortKey = AppUtils.parseLongOrDefault(element.getAttribute("sortkey"), sortKey);
        times.clear();
        for (String time : element.getAttribute("skiptimes").split(",")) {
            if (!time.isEmpty()) {
                times.add(AppUtils.parseLongOrDefault(time, 0L));
            }
        }
        volume = AppUtils.parseIntOrDefault(element.getAttribute("vol"), volume);
        volumeEnabled = AppUtils.parseBoolean(element.getAttribute("volenabled"), volumeEnabled);
        alarmStream = AppUtils.parseBoolean(element.getAttribute("alarmstream"), alarmStream);
        musicCount = AppUtils.parseIntOrDefault(element.getAttribute("musiccount"), musicCount);
        vibrate = AppUtils.parseBoolean(element.getAttribute("vibrate"), vibrate);
        popup = AppUtils.parseBoolean(element.getAttribute("popup"), popup);
        showNotice = AppUtils.parseBoolean(element.getAttribute("shownotice"), showNotice);
        light = AppUtils.parseBoolean(element.getAttribute("light"), light);
        musicList.clear();
        NodeList musics = element.getElementsByTagName("music");
        for (int i = 0; i < musics.getLength(); i++) {
            Element music = (Element) musics.item(i);
            AlarmItem item = new AlarmItem();
            item.name = music.getAttribute("name");
            item.playType = MyPlayType.valueOf(music.getAttribute("type"));
            NodeList paths = music.getElementsByTagName("path");
            for (int j = 0; j < paths.getLength(); j++) {
                item.paths.add(paths.item(j).getTextContent());
            }
            musicList.add(item);
        }
    }

    public void load() throws IOException, ParserConfigurationException, SAXException {
        Document doc;
        try (InputStream inputStream = new FileInputStream(path)) {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(inputStream));
        }
        Element element = doc.getDocumentElement();
        id = element.getAttribute("id");
        name = element.getAttribute("name");
        hideSwitch = AppUtils.parseBoolean(element.getAttribute("hideswitch"), false);
        readXml(element);
        setEnabled(AppUtils.parseBoolean(element.getAttribute("opened"), false));
    }

    public void save() throws IOException, ParserConfigurationException, TransformerException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element element = doc.createElement("alarm");
        doc.appendChild(element);
        writeAttributes(element);
        writeXml(doc, element);
        writeDocument(doc, new File(path));
    }

    /**
     * Copies every base field, path and id included. The play list is copied, its entries shared.
     */
    public void copyTo(AlarmConfig target) {
        target.path = path;
        target.id = id;
        target.name = name;
        target.hideSwitch = hideSwitch;
        target.parent = parent;
        target.sortKey = sortKey;
        target.active = active;
        target.nextTime = nextTime;
        target.triggerTime = triggerTime;
        target.times.clear();
        target.times.addAll(times);
        target.volume = volume;
        target.volumeEnabled = volumeEnabled;
        target.alarmStream = alarmStream;
        target.musicCount = musicCount;
        target.vibrate = vibrate;
        target.popup = popup;
        target.showNotice = showNotice;
        target.light = light;
        target.setSounds(getMusics());
    }

    /**
     * Removes this entry from the repository and its group and deletes its file. With
     * deleteOwnFiles the music files it imported into the music directory go too.
     */
    public void onFinish(boolean deleteOwnFiles) {
        synchronized (AlarmRepository.alarmById) {
            AlarmRepository.alarmById.remove(id);
        }
        if (parent != null) {
            parent.childMap.remove(id);
        }
        File file = new File(path);
        if (file.isDirectory()) {
            AppUtils.deleteFiles(path, true);
        } else {
            file.delete();
        }
        if (deleteOwnFiles) {
            String musicDir = new File(AlarmRepository.getMusicDir()).getAbsolutePath();
            for (String musicPath : getFilePaths()) {
                File music = new File(musicPath);
                if (musicDir.equals(music.getParent())) {
                    music.delete();
                }
            }
        }
    }

    public void delete() {
        onFinish(true);
    }

    /**
     * For example 3725000 ms gives "1h2m5s" with this language's labels; 0 gives "0s".
     */
    public static String formatDuration(Context context, long millis) {
        long seconds = (millis + 999) / 1000;
        long[] parts = {seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60};
        int[] labels = {R.string.daylabel, R.string.hourlabel, R.string.minutelabel, R.string.secondlabel};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != 0) {
                text.append(parts[i]).append(context.getString(labels[i]));
            }
        }
        if (text.length() == 0) {
            text.append(0).append(context.getString(R.string.secondlabel));
        }
        return text.toString();
    }

    /**
     * Splits a duration into hours, minutes and seconds. Hours are not limited to a day.
     */
    public static long[] splitTime(long millis) {
        return new long[]{millis / 3600000, millis / 60000 % 60, millis / 1000 % 60};
    }

    public static void writeDocument(Document doc, File file) throws TransformerException {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
        transformer.setOutputProperty(OutputKeys.METHOD, "xml");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.transform(new DOMSource(doc), new StreamResult(file));
    }

    /**
     * Gives dst the play list of src. Files still in the temp directory are moved into the music
     * directory and the list points at their new place. Music files of dst that the new list no
     * longer uses are deleted when deleteNow is set, otherwise returned for the caller to delete.
     */
    public static HashSet<File> applyChanges(AlarmConfig src, AlarmConfig dst, boolean deleteNow) {
        String tempDir = new File(AlarmRepository.getTempDir()).getAbsolutePath();
        String musicDir = AlarmRepository.getMusicDir();
        for (AlarmItem item : src.musicList) {
            for (int i = 0; i < item.paths.size(); i++) {
                File file = new File(item.paths.get(i));
                if (tempDir.equals(file.getParent())) {
                    File moved = new File(musicDir + file.getName());
                    // A file that fails to move stays in the list at its temp path.
                    try {
                        AppUtils.copyFile(file, moved);
                        file.delete();
                        item.paths.set(i, moved.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        HashSet<String> kept = src.getFilePaths();
        HashSet<File> unused = new HashSet<>();
        String musicDirPath = new File(musicDir).getAbsolutePath();
        for (String oldPath : dst.getFilePaths()) {
            File old = new File(oldPath);
            if (!kept.contains(oldPath) && musicDirPath.equals(old.getParent())) {
                unused.add(old);
            }
        }
        dst.setSounds(src.getMusics());
        if (deleteNow) {
            for (File file : unused) {
                file.delete();
            }
        }
        return unused;
    }

    public static HashSet<String> collectFilePaths(AlarmItem[] items) {
        HashSet<String> paths = new HashSet<>();
        for (AlarmItem item : items) {
            paths.addAll(item.paths);
        }
        return paths;
    }
}
