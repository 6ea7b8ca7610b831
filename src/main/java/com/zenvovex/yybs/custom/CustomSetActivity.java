/*
 * Shows and edits options held on CustomApplication: four check boxes and a toggle are filled from
 * the application in onStart and written back from their change listeners, and three rows show the
 * music file names from CustomApplication.musicSettings. The updatingViews flag is raised while
 * onStart fills the views, so the listeners fired by setChecked do not store the same values
 * again. Tapping a music row opens MusicSelectActivity with that file's path, and the row texts
 * are re-read only when onStart runs again. Closing through finish marks the application's
 * settings as changed.
 */
package com.zenvovex.yybs.custom;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.tool.MusicSelectActivity;
import com.zenvovex.yybs.tool.TouchFeedbackListener;
import com.zenvovex.yybs.unit.MyAdActivity;

public class CustomSetActivity extends MyAdActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    // Set while views are filled in onStart so the change listeners do not write back
    private boolean updatingViews = false;
    private CheckBox firstOptionBox;
    private CheckBox thirdOptionBox;
    private CheckBox secondOptionBox;
    private CheckBox fourthOptionBox;
    private CustomApplication app;
    private ToggleButton toggleButton;

    /**
     * Reduces a path to its last segment for display. The text after the final '/' is used, or the
     * whole string when there is none, because lastIndexOf gives -1 and the start becomes 0. An
     * empty segment, as for "" or a path ending in '/', is replaced by a resource string. A
     * segment longer than 25 characters is cut to its first 25 plus "...", so "/music/a.mp3" gives
     * "a.mp3" but a 30-character name gives 28 characters. The path must not be null.
     */
    private String shortFileName(String str) {
        String substring = str.substring(str.lastIndexOf("/") + 1);
        if (substring.isEmpty()) {
            substring = getResources().getString(2131427861);
        }
        if (substring.length() <= 25) {
            return substring;
        }
        return substring.substring(0, 25) + "...";
    }

    /**
     * Each row's accessibility description is two resource strings followed by the name in that
     * row's TextView, so this must run after those texts are set.
     */
    private void updateContentDescriptions() {
        findViewById(2131165441).setContentDescription(getResources().getString(2131427443) + " " + getResources().getString(2131427454) + " " + ((TextView) findViewById(2131165442)).getText().toString());
        findViewById(2131165445).setContentDescription(getResources().getString(2131427481) + " " + getResources().getString(2131427454) + " " + ((TextView) findViewById(2131165446)).getText().toString());
        findViewById(2131165443).setContentDescription(getResources().getString(2131427468) + " " + getResources().getString(2131427454) + " " + ((TextView) findViewById(2131165444)).getText().toString());
    }

    private void markSettingsChanged() {
        ((CustomApplication) getApplication()).setSettingsChanged(true);
    }

    @Override
    public void finish() {
        // Runs on every finish, whether or not any option was touched.
        markSettingsChanged();
        super.finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Nothing is stored while onStart is pushing the stored states into the views.
        if (!this.updatingViews) {
            if (compoundButton.getId() == 2131165463 || compoundButton.getId() == 2131165646 || compoundButton.getId() == 2131165633 || compoundButton.getId() == 2131165401) {
                // A change to any one box stores all four states together, in first, second,
                // third, fourth order, which matches the indexes 0 to 3 that onStart reads back;
                // the fifth entry is always false here.
                this.app.setCheckStates(new Boolean[]{Boolean.valueOf(this.firstOptionBox.isChecked()), Boolean.valueOf(this.secondOptionBox.isChecked()), Boolean.valueOf(this.thirdOptionBox.isChecked()), Boolean.valueOf(this.fourthOptionBox.isChecked()), false});
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each row starts MusicSelectActivity without a result, passing its file's current
        // absolute path under "file".
        if (view.getId() == 2131165441) {
            Intent intent = new Intent(this, MusicSelectActivity.class);
            intent.putExtra("file", CustomApplication.musicSettings.getBackgroundMusicFile().getAbsolutePath());
            startActivity(intent);
        } else if (view.getId() == 2131165445) {
            Intent intent2 = new Intent(this, MusicSelectActivity.class);
            intent2.putExtra("file", CustomApplication.musicSettings.getIntroMusicFile().getAbsolutePath());
            startActivity(intent2);
        } else if (view.getId() == 2131165443) {
            Intent intent3 = new Intent(this, MusicSelectActivity.class);
            intent3.putExtra("file", CustomApplication.musicSettings.getOutroMusicFile().getAbsolutePath());
            startActivity(intent3);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131296297);
        this.app = (CustomApplication) getApplication();
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(67108864, 67108864);
            getWindow().addFlags(67108864);
            getWindow().addFlags(134217728);
        }
        final ImageView imageView = (ImageView) findViewById(2131165223);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomSetActivity.this.finish();
            }
        });
        imageView.setOnTouchListener(new TouchFeedbackListener(imageView));
        this.firstOptionBox = (CheckBox) findViewById(2131165463);
        this.thirdOptionBox = (CheckBox) findViewById(2131165646);
        this.secondOptionBox = (CheckBox) findViewById(2131165633);
        this.fourthOptionBox = (CheckBox) findViewById(2131165401);
        this.toggleButton = (ToggleButton) findViewById(2131165246);
        this.firstOptionBox.setOnCheckedChangeListener(this);
        this.secondOptionBox.setOnCheckedChangeListener(this);
        this.thirdOptionBox.setOnCheckedChangeListener(this);
        this.fourthOptionBox.setOnCheckedChangeListener(this);
        findViewById(2131165441).setOnClickListener(this);
        findViewById(2131165445).setOnClickListener(this);
        findViewById(2131165443).setOnClickListener(this);
        this.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (!CustomSetActivity.this.updatingViews) {
                    CustomSetActivity.this.app.setToggleState(CustomSetActivity.this.toggleButton.isChecked());
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    protected void onStart() {
        // setChecked calls the listeners only when a state actually changes, so the flag matters
        // where the stored value differs from what the view shows.
        this.updatingViews = true;
        // The array must hold at least four non-null entries, since each is unboxed by index.
        Boolean[] states = this.app.getCheckStates();
        this.firstOptionBox.setChecked(states[0].booleanValue());
        this.secondOptionBox.setChecked(states[1].booleanValue());
        this.thirdOptionBox.setChecked(states[2].booleanValue());
        this.fourthOptionBox.setChecked(states[3].booleanValue());
        this.toggleButton.setChecked(this.app.getToggleState());
        ((TextView) findViewById(2131165442)).setText(shortFileName(CustomApplication.musicSettings.getBackgroundMusicPath()));
        ((TextView) findViewById(2131165446)).setText(shortFileName(CustomApplication.musicSettings.getIntroMusicPath()));
        ((TextView) findViewById(2131165444)).setText(shortFileName(CustomApplication.musicSettings.getOutroMusicPath()));
        // The flag is lowered only after all five controls and three texts hold the stored values.
        this.updatingViews = false;
        updateContentDescriptions();
        super.onStart();
    }
}
