/*
 * A group whose refresh rebuilds its children list from childMap through sortAlarms. This group's
 * CustomAlarm children come first, ordered by start time, followed by every SortedAlarmGroup in
 * the map, ordered by sortKey.
 */
package app.alarm;

import app.settings.AlarmConfig;
import widgets.CountdownGroupBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final public class SortedAlarmGroup extends CountdownGroupBase {

    public SortedAlarmGroup(String name) {
        super(name);
    }

    @Override
    public final void refresh() {
        sortAlarms(this, children, childMap);
    }

    /**
     * Fills ret with the custom alarms of dir ordered by start time (each start time's
     * alarms in reverse key order), followed by all sorted groups.
     */
    public static void sortAlarms(AlarmConfig dir, List<AlarmConfig> ret, Map<String, AlarmConfig> map) {
        // The list is cleared first, so the result replaces its old contents.
        ret.clear();
        // Groups are keyed by sortKey, so of two groups with the same key only the last one seen
        // is kept.
        TreeMap<Long, AlarmConfig> groups = new TreeMap<>();
        for (AlarmConfig config : map.values()) {
            if (config instanceof SortedAlarmGroup) {
                groups.put(config.sortKey, config);
            }
        }

        TreeMap<Long, TreeMap<Long, TreeMap<Long, AlarmConfig>>> map1 = new TreeMap<>();

        for (AlarmConfig config : map.values()) {
            // Only alarms whose parent is dir are taken, while groups are added whatever their
            // parent.
            if (config instanceof CustomAlarm && config.parent == dir) {
                CustomAlarm alarm = (CustomAlarm) config;
                long start = alarm.startTime;
                TreeMap<Long, TreeMap<Long, AlarmConfig>> map2 = map1.get(start);
                if (map2 == null) {
                    map2 = new TreeMap<>();
                    map1.put(start, map2);
                }

                // The middle level always uses key 0, so each start time has one bucket. Alarms
                // with the same start time and sortKey overwrite each other, and only the last one
                // is kept.
                TreeMap<Long, AlarmConfig> map3 = map2.get(0L);
                if (map3 == null) {
                    map3 = new TreeMap<>();
                    map2.put(0L, map3);
                }

                map3.put(config.sortKey, config);
            }

        }

        for (TreeMap<Long, TreeMap<Long, AlarmConfig>> map2 : map1.values()) {
            List<List<AlarmConfig>> groupedAlarms = new ArrayList<>();

            for (TreeMap<Long, AlarmConfig> map3 : map2.values()) {
                List<AlarmConfig> map4 = new ArrayList<>();
                groupedAlarms.add(map4);
                for (AlarmConfig c : map3.values()) {
                    // Inserting at index 0 reverses the ascending sortKey order: keys 1, 5 and 9
                    // come out as 9, 5, 1.
                    map4.add(0, c);
                }
            }

            for (List<AlarmConfig> list : groupedAlarms)
                for (AlarmConfig c : list)
                    ret.add(c);
        }

        for (AlarmConfig config : groups.values()) {
            ret.add(config);
        }
    }

    /**
     * The mode argument is ignored.
     */
    public SortedAlarmGroup(String name, int mode) {
        super(name);
    }

}
