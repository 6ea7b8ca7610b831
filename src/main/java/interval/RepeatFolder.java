/*
 * Orders a group's children for display. Every RepeatFolder in the source map goes first, then the
 * RepeatAlarm entries whose parent is the target, grouped by interval and then by start time.
 * Nested TreeMaps do the ordering, so intervals and start times come out ascending. refresh
 * rebuilds the inherited children list from childMap, with this folder as the target.
 */
package interval;

import app.settings.AlarmConfig;

import widgets.CountdownGroupBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 重复闹钟分组：子分组排在最前，其后的重复闹钟按间隔、起始时间升序排列。
 */
public final class RepeatFolder extends CountdownGroupBase {

    public RepeatFolder(String label) {
        super(label);
    }

    public static void sortEntries(AlarmConfig target, List list, Map source) {
        list.clear();
        // Folders are collected from all of source, keyed by id. Ids must be mutually comparable
        // as TreeMap keys, and a repeated id keeps the last entry.
        TreeMap<Object, AlarmConfig> folders = new TreeMap<>();
        for (AlarmConfig entry : (Collection<AlarmConfig>) source.values()) {
            if (entry instanceof RepeatFolder) {
                folders.put(entry.id, entry);
            }
        }
        TreeMap<Long, TreeMap<Long, TreeMap<Object, AlarmConfig>>> groups = new TreeMap<>();
        for (AlarmConfig alarm : (Collection<AlarmConfig>) source.values()) {
            if ((alarm instanceof RepeatAlarm) && alarm.parent == target) {
                // getDelayMillis yields the interval in seconds, so alarms with equal intervals
                // share one bucket.
                long interval_key = alarm.getDelayMillis();
                TreeMap<Long, TreeMap<Object, AlarmConfig>> intervalGroup =
                        groups.computeIfAbsent(interval_key, k -> new TreeMap<>());
                long sort_time = ((RepeatAlarm) alarm).startTime;
                TreeMap<Object, AlarmConfig> timeGroup =
                        intervalGroup.computeIfAbsent(sort_time, k -> new TreeMap<>());
                timeGroup.put(alarm.id, alarm);
            }
        }
        for (TreeMap<Long, TreeMap<Object, AlarmConfig>> intervalGroup : groups.values()) {
            ArrayList<List<AlarmConfig>> timeLists = new ArrayList<>();
            for (TreeMap<Object, AlarmConfig> timeGroup : intervalGroup.values()) {
                ArrayList<AlarmConfig> list2 = new ArrayList<>();
                timeLists.add(list2);
                for (AlarmConfig item : timeGroup.values()) {
                    // Inserting at index 0 reverses each start-time bucket, so alarms that share
                    // an interval and a start time end up in descending id order.
                    list2.add(0, item);
                }
            }
            for (List<AlarmConfig> timeList : timeLists) {
                for (AlarmConfig item : timeList) {
                    list.add(item);
                }
            }
        }
        for (AlarmConfig folder : folders.values()) {
            // Each folder is pushed to the front, so folders come before every alarm and appear in
            // descending id order: ids 1 and 2 give 2, 1.
            list.add(0, folder);
        }
    }

    @Override
    public final void refresh() {
        sortEntries(this, children, childMap);
    }

}
