/*
 * Lists the holidays stored for the current country code and wires the cancel, reset and add
 * buttons to JieriClickListener with codes 0 to 2. When a child screen returns RESULT_OK for
 * request 1234 with a "filepath" extra, onActivityResult loads that holiday file. It stores the
 * result in the adapter's LinkedHashMap keyed by path and scrolls the list to the entry.
 */
package com.ixnelor.android.gzdsq.rili;

import app.alarm.util.AppUtils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import java.util.Arrays;
import java.util.LinkedHashMap;

import app.listeners.AlarmApplication;

import app.settings.AlarmRepository;

import widgets.ItemListAdapter;

import lunar.JieriConfig;
import lunar.JieriClickListener;

import app.storage.PressFadeListener;

public class ActivityJieri extends MyAdActivity {
    public ListView jieriList;
    public ItemListAdapter adapter;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jieri);
        AppUtils.setTransparentStatusBar(this);

        // Locked to portrait, so rotation does not recreate the activity and reload the list.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AlarmApplication.instance.bindView(this,(LinearLayout)findViewById(R.id.hengfu));

        findViewById(R.id.cancelbutton).setOnClickListener(new JieriClickListener(this,0));

        View reset=findViewById(R.id.resetbutton);
        reset.setOnClickListener(new JieriClickListener(this,1));
        reset.setOnTouchListener(new PressFadeListener(reset));

        View add=findViewById(R.id.addbutton);
        add.setOnClickListener(new JieriClickListener(this,2));
        add.setOnTouchListener(new PressFadeListener(add));

        jieriList=(ListView)findViewById(R.id.jierilist);
        adapter=new ItemListAdapter(this,this);

        // The country code used here is the same one AddJieriActivity passes to getJieriSubDir
        // when it creates a new holiday file.
        adapter.loadFromPath(AlarmRepository.language.getCountryAdmin().name);


        jieriList.setAdapter(adapter);
    }




    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==RESULT_OK && requestCode==1234){
            try {
                JieriConfig json = new JieriConfig(data.getStringExtra("filepath"));
                json.loadFromXml();

                ((LinkedHashMap) adapter.items).put(json.filePath, json);
                adapter.notifyDataSetChanged();

                // The position is found by searching the map values in iteration order for the
                // instance just stored. A missing extra or a parse failure throws before the put,
                // so the list stays unchanged and only a stack trace is printed.
                int index=Arrays.asList((JieriConfig[]) ((LinkedHashMap) adapter.items).values().toArray(new JieriConfig[0])).indexOf(json);

                jieriList.setSelection(index);
            }
            catch (Exception e){ e.printStackTrace();}
        }

        super.onActivityResult(requestCode,resultCode,data);
    }
}
