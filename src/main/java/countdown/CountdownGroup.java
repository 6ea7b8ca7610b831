/*
 * Orders a group's contents for display. refresh rebuilds the inherited children list from the
 * inherited childMap through collectSorted. The result puts every CountdownGroup in the map first,
 * then this group's own CountdownTimer entries ordered by delay.
 */
package countdown;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.settings.AlarmConfig;
import widgets.CountdownGroupBase;

/**
 * 倒计时分组的数据结构
 */
public final class CountdownGroup extends CountdownGroupBase
{
    public CountdownGroup(String path)
    {
        super(path);
    }

    /**
     * Clears exa, then fills it from map's values. Groups are taken from the whole map without a
     * parent check and come first, in descending path order. Timers whose parent is group follow,
     * in ascending delay, and within one delay in descending path. Example: timers a and b at
     * 60000 and c at 300000, with groups g1 and g2, give [g2, g1, b, a, c]. Entries sharing a key
     * keep only the last one seen.
     */
    final public static void collectSorted(AlarmConfig group,List exa,Map map)
    {
        exa.clear();
        TreeMap treeMap = new TreeMap();
        for(AlarmConfig config : (Collection<AlarmConfig>)map.values()){
            if(config instanceof CountdownGroup)
                treeMap.put(config.path,config);
        }
        TreeMap map2 = new TreeMap();
        for(AlarmConfig config : (Collection<AlarmConfig>)map.values()){
            if(config.parent == group && config instanceof CountdownTimer){
                TreeMap map3 = (TreeMap)map2.get(config.getDelayMillis());
                if(map3 == null){
                    map3 = new TreeMap();
                    map2.put(config.getDelayMillis(),map3);
                }
                map3.put(config.path,config);
            }
        }

        for(TreeMap map2_obj : (TreeMap[])map2.values().toArray(new TreeMap[0])){
            ArrayList arrayList2 = new ArrayList();

            for(AlarmConfig alarm : (AlarmConfig[])map2_obj.values().toArray(new AlarmConfig[0]))
                arrayList2.add(0,alarm);

            AlarmConfig[] alarms2 = (AlarmConfig[])arrayList2.toArray(new AlarmConfig[0]);
            for(AlarmConfig tmp : alarms2){
                exa.add(tmp);
            }
        }

        for(AlarmConfig alarm2 : (AlarmConfig[])treeMap.values().toArray(new AlarmConfig[0])){
            exa.add(0,alarm2);
        }
    }

    @Override
    public final void refresh()
    {
        collectSorted(this,this.children,this.childMap);
    }

    public CountdownGroup(String path, int kind)
    {
        super(path);
    }
}
