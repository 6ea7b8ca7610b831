package app.settings;

import com.ixnelor.android.gzdsq.alarm.MyPlayType;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of an alarm's play list. Announcement types (time, date, ...) are turned into voice
 * files when played; RECORD, TTS and MUSIC play their own paths.
 */
public final class AlarmItem {
    public String name = "";
    public final ArrayList<String> paths = new ArrayList<>();
    public MyPlayType playType = MyPlayType.MUSIC;

    public AlarmItem() {
    }

    /**
     * A music item playing the one file at path.
     */
    public static AlarmItem create(String name, String path) {
        AlarmItem item = new AlarmItem();
        item.name = name;
        item.paths.add(path);
        return item;
    }

    /**
     * An announcement item of the given type; its files come from the voice language.
     */
    private static AlarmItem announce(MyPlayType type) {
        AlarmItem item = new AlarmItem();
        item.name = type.getmLabel();
        item.playType = type;
        return item;
    }

    /**
     * The list a new alarm starts with: "now it is" followed by the time.
     */
    public static ArrayList<AlarmItem> defaultItems() {
        ArrayList<AlarmItem> items = new ArrayList<>();
        items.add(announce(MyPlayType.HEAD));
        items.add(announce(MyPlayType.TIME));
        return items;
    }

    /**
     * The bundled alarm ring.
     */
    public static AlarmItem defaultSound() {
        return create("naoling.mp3", AlarmRepository.getMyMusicDir() + "naoling.mp3");
    }

    /**
     * One item for every announcement type, in the order they are spoken.
     */
    public static List<AlarmItem> getAll() {
        ArrayList<AlarmItem> items = new ArrayList<>();
        MyPlayType[] types = {MyPlayType.HEAD, MyPlayType.TIME, MyPlayType.DATE, MyPlayType.NONGLI,
                MyPlayType.HUILI, MyPlayType.WEEK, MyPlayType.JIERI, MyPlayType.BATTERY};
        for (MyPlayType type : types) {
            items.add(announce(type));
        }
        return items;
    }

    /**
     * True when both lists hold equal entries (name, type and paths) in the same order.
     */
    public static boolean isSame(AlarmItem[] first, AlarmItem[] second) {
        if (first.length != second.length) {
            return false;
        }
        for (int i = 0; i < first.length; i++) {
            AlarmItem a = first[i];
            AlarmItem b = second[i];
            if (a.playType != b.playType || !a.name.equals(b.name) || !a.paths.equals(b.paths)) {
                return false;
            }
        }
        return true;
    }
}
