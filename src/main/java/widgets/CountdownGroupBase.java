/*
 * Base for a group of alarms stored in its own directory. load and save read and write the group's
 * settings as a group.opt XML file there. The children list and childMap hold the members, and
 * subclasses define refresh to build the list from the map. Queries on the group are answered from
 * its children: whether any is active, the nearest remaining countdown and the first child's
 * delay. The group itself never has a fire time.
 */
package widgets;

import android.content.Context;

import app.alarm.util.AppUtils;
import app.settings.AlarmConfig;
import app.settings.SpecialItem;

import com.ixnelor.android.gzdsq.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class CountdownGroupBase
extends AlarmConfig{
	/**
	 * An ordered copy built by refresh; getChildren, delete, hasActive and getCountdownText read
	 * childMap instead.
	 */
	public final ArrayList<AlarmConfig> children = new ArrayList<>();
	public final HashMap childMap = new HashMap();
	public boolean expanded = false;

	public CountdownGroupBase(String path){
		super(path);
		// A new group starts enabled; load then overrides this from the opened attribute, which
		// defaults to true.
		this.setEnabled(true);
	}

	@Override
	public void load()
	throws IOException, ParserConfigurationException, SAXException{
		InputStream inputStream = new FileInputStream(path + "/group.opt");
		Document doc;
		try{
			DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			doc = documentBuilder.parse(new InputSource(inputStream));
		}finally{
			// The stream is closed even when parsing fails, and the parse error still propagates.
			inputStream.close();
		}
		Element element = doc.getDocumentElement();
		id = element.getAttribute("id");
		name = element.getAttribute("name");
		hideSwitch = AppUtils.parseBoolean(element.getAttribute("hideswitch"), false);
		readXml(element);
		setEnabled(AppUtils.parseBoolean(element.getAttribute("opened"), true));
	}

	@Override
	public void save()
	throws IOException, ParserConfigurationException, TransformerException{
		// mkdir creates only the final directory, so the parent of path must already exist.
		new File(path).mkdir();
		DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document doc = documentBuilder.newDocument();
		Element element = doc.createElement("group");
		doc.appendChild(element);
		writeAttributes(element);
		writeXml(doc, element);
		AlarmConfig.writeDocument(doc,new File(path + "/group.opt"));
	}

	@Override
	public final void copyTo(AlarmConfig target){
		super.copyTo(target);
		((CountdownGroupBase)target).expanded = this.expanded;
	}

    public final AlarmConfig[] getChildren(){
		return (AlarmConfig[])childMap.values().toArray(new AlarmConfig[0]);
	}

	public abstract void refresh();

	@Override
	public final AlarmConfig copy(){
		// The copy is always a SpecialItem of kind 3 with an empty path, whatever the concrete
		// group type, with AlarmConfig's fields and expanded copied in.
		CountdownGroupBase g = new SpecialItem("", 3);
        super.copyTo(g);
        g.expanded = this.expanded;
        return g;
	}

    @Override
    public final void delete()
    {
    	// Children are deleted from a snapshot while childMap's lock is held; afterwards the group
    	// finishes itself with onFinish(true).
    	synchronized(childMap){
    		AlarmConfig[] configs = this.getChildren();
    		int i = 0, size = configs.length;
    		AlarmConfig config;

    		for(; i < size; i++){
    			config = configs[i];
    			config.delete();
    		}
    	}

        onFinish(true);
    }

    @Override
    public final int getIcon()
    {
        return R.drawable.help;
    }

    @Override
    public final long getNextTime(HashSet set)
    {
        // A group never schedules a fire time of its own.
        return 0L;
    }

    @Override
    final public boolean hasActive()
    {
        AlarmConfig[] configs = this.getChildren();
        boolean bl = false;
        for (AlarmConfig alarmItem : configs) {
            if (alarmItem.active) {
                bl = true;
                break;
            }
        }
        return bl;
    }

    @Override
    public final String getCountdownText(Context context)
    {
        // Returns the smallest non-negative remaining time among enabled children. For example,
        // remaining times of 30000 and 90000 ms format 30000. Returns empty text when no child
        // qualifies.
        long l2 = System.currentTimeMillis();
        TreeMap treeMap = new TreeMap();
        for (AlarmConfig alarmItem : this.getChildren()) {
            if (!alarmItem.isEnabled()) continue;
            long l4 = alarmItem.nextTime - l2;
            if (l4 >= 0L) treeMap.put(l4, alarmItem);
        }
        if (!treeMap.isEmpty()) {
            return AlarmConfig.formatDuration(context, ((Long[])treeMap.keySet().toArray(new Long[0]))[0]);
        }
        return "";
    }

    @Override
    public final long getDelayMillis()
    {
        // Uses the first entry in the refresh order, or 0 for an empty list.
        if (this.children.size() == 0) {
            return 0;
        }
        return ((AlarmConfig)this.children.get((int)0)).getDelayMillis();
    }

    @Override
    public final String getTitle(Context context)
    {
        return "";
    }

    @Override
    public final String getTimeText(Context context)
    {
        return "";
    }
}
