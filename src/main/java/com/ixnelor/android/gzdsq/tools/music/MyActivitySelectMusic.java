/*
 * Reads every audio entry of the external media store into allItems, and refreshList copies the
 * entries whose title matches the search field into musicAdapter.items, which the list view shows.
 * onCreate wires the list, the search field and both buttons to listener objects. It then either
 * loads at once or asks for the read permission first, in which case onPermissionsGranted does the
 * load. confirmSelection turns musicAdapter.selected into the activity result and closes the
 * screen.
 */
package com.ixnelor.android.gzdsq.tools.music;

import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.alarm.util.AppUtils;
import app.dialog.PermissionTask;
import app.listeners.AlarmApplication;
import app.listeners.UiMessageHandler;
import app.music.MusicClickListener;
import app.music.MusicItem;
import app.music.MusicListAdapter;
import app.settings.ItemClickListener;
import app.settings.ItemLongClickListener;
import app.settings.TextChangeListener;
import app.storage.PressFadeListener;
import lunar.MusicStopDialog;
import lunar.WorkerThread;

/**
 * Picks songs from the device's audio. A long press previews a song, the search text filters the
 * list by title. With "mult" several songs come back as ClipData and "names", otherwise one Uri
 * as data and "name".
 */
public class MyActivitySelectMusic extends MyAdActivity {
    public Handler h;
    public boolean multiSelect;
    public MusicListAdapter musicAdapter;
    public WorkerThread playThread;
    public MusicStopDialog stopDialog;
    private EditText searchText;
    /**
     * Every song from the last media store read; filtering works on this copy, so typing in the
     * search field never queries again.
     */
    private final ArrayList<MusicItem> allItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music);
        AppUtils.setTransparentStatusBar(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AlarmApplication.instance.bindView(this, (LinearLayout) findViewById(R.id.hengfu));
        // The preview thread reports its end here, which closes stopDialog.
        h = new UiMessageHandler(this, 7);
        multiSelect = getIntent().getBooleanExtra("mult", false);
        ((TextView) findViewById(R.id.titleview)).setText(getIntent().getBooleanExtra("dida", false)
                ? R.string.xuanzedidayinyue : R.string.xuanzewenjian);

        musicAdapter = new MusicListAdapter();
        musicAdapter.inflater = LayoutInflater.from(this);
        musicAdapter.items = new ArrayList();
        // A LinkedHashMap keeps entries in insertion order, which is where confirmSelection gets
        // the checking order of its result.
        musicAdapter.selected = new LinkedHashMap();
        // The adapter gets the same flag as the intent extra, so the list and confirmSelection
        // agree on single or multiple selection.
        musicAdapter.selectionMode = multiSelect;
        ListView listView = (ListView) findViewById(R.id.filelistview);
        listView.setAdapter(musicAdapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 3));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this, 1));

        searchText = (EditText) findViewById(R.id.findedittext);
        searchText.addTextChangedListener(new TextChangeListener(this, 4));

        View okButton = findViewById(R.id.okbutton);
        okButton.setOnClickListener(new MusicClickListener(this, 0));
        okButton.setOnTouchListener(new PressFadeListener(okButton));
        View cancelButton = findViewById(R.id.cancelbutton);
        cancelButton.setOnClickListener(new MusicClickListener(this, 1));
        cancelButton.setOnTouchListener(new PressFadeListener(cancelButton));

        // Without the read permission the list is filled once onPermissionsGranted runs.
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_AUDIO"
                : "android.permission.READ_EXTERNAL_STORAGE";
        // Runtime permissions exist from API 23; 0 is PERMISSION_GRANTED, so any other value means
        // the permission is missing.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != 0) {
            pendingPermissionTag = getString(R.string.yinyuequanxian);
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(permission);
            new PermissionTask(this, getString(R.string.headyinyuequanxian), permissions, this, 0).show();
        } else {
            refreshList(true);
        }
    }

    @Override
    public final void onPermissionsGranted() {
        refreshList(true);
    }

    /**
     * With reload the songs are read again from the media store. The list then shows the songs
     * whose title contains the search text, ignoring case.
     */
    public final void refreshList(boolean reload) {
        if (reload) {
            allItems.clear();
            String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE};
            // The rows come back ordered by title, so the list and the filtered list are
            // alphabetical in the media store's ordering.
            Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, MediaStore.Audio.Media.TITLE);
            // A null cursor leaves allItems empty after the clear above, so the list shows
            // nothing.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MusicItem item = new MusicItem();
                    // Each song's content Uri is built from its row id; this Uri is what the
                    // result hands back.
                    item.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                    // A missing title keeps the default "music".
                    if (cursor.getString(1) != null) {
                        item.title = cursor.getString(1);
                    }
                    item.duration = cursor.getInt(2);
                    item.size = cursor.getLong(3);
                    allItems.add(item);
                }
                cursor.close();
            }
        }
        // An empty or all-space search text matches every title, since contains("") is true; "LO"
        // becomes "lo" and matches "Hello".
        String filter = searchText.getText().toString().trim().toLowerCase();
        musicAdapter.items.clear();
        for (MusicItem item : allItems) {
            if (item.title.toLowerCase().contains(filter)) {
                musicAdapter.items.add(item);
            }
        }
        // Called after every change to items, so the list view never reads a stale count.
        musicAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the checked songs in the order they were checked. With none checked the screen
     * closes without a result.
     */
    public final void confirmSelection() {
        ArrayList<MusicItem> picked = new ArrayList<MusicItem>(musicAdapter.selected.values());
        if (picked.isEmpty()) {
            finish();
            return;
        }
        Intent intent = new Intent();
        // The first song creates the ClipData with its title as label, and later songs are added
        // as bare Uri items. names therefore holds every title in the same order as the clip
        // items, so names[i] belongs to item i.
        if (multiSelect) {
            String[] names = new String[picked.size()];
            ClipData clipData = null;
            for (int i = 0; i < picked.size(); i++) {
                names[i] = picked.get(i).title;
                if (clipData == null) {
                    clipData = ClipData.newRawUri(names[i], picked.get(i).uri);
                } else {
                    clipData.addItem(new ClipData.Item(picked.get(i).uri));
                }
            }
            intent.setClipData(clipData);
            intent.putExtra("names", names);
        } else {
            // Outside multiple mode only the first entry of the selection goes back, as data plus
            // its title.
            intent.setData(picked.get(0).uri);
            intent.putExtra("name", picked.get(0).title);
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
