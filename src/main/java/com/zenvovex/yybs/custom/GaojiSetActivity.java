/*
 * Edits three file paths, beijing, qianzou and houzou, and a choice between two radio buttons, all
 * received as extras on the launching intent and returned as the activity result on finish.
 * Tapping a row records which path is being chosen in selectingTarget and opens
 * MusicSelectCUSActivity for a result under request code 798. onActivityResult stores the returned
 * "file" in the matching field and refreshes the shown names. finish always returns a successful
 * result with the current values, so every exit hands the edits back.
 */
package com.zenvovex.yybs.custom;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvovex.yybs.tool.MusicSelectCUSActivity;
import com.zenvovex.yybs.tool.TouchFeedbackListener;
import com.zenvovex.yybs.unit.MyAdActivity;

public class GaojiSetActivity extends MyAdActivity implements View.OnClickListener {
    private String beijing = null;
    private String qianzou = null;
    private String houzou = null;
    // Which file the pending selection result is for: 0 beijing, 1 qianzou, 2 houzou
    private int selectingTarget = 0;
    private RadioButton commonRadio = null;
    private RadioButton separateRadio = null;

    /**
     * Shows the last path segment, a resource string when that segment is empty, or the first 25
     * characters plus "..." when it is longer; the path passed in must not be null, so all three
     * extras must be supplied by the launcher.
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
     * Uses each row's current name text, so it is called only after the names are refreshed.
     */
    private void updateContentDescriptions() {
        findViewById(2131165681).setContentDescription(getResources().getString(2131427443) + " " + getResources().getString(2131427454) + " " + ((TextView) findViewById(2131165682)).getText().toString());
        findViewById(2131165692).setContentDescription(getResources().getString(2131427481) + " " + getResources().getString(2131427454) + " " + ((TextView) findViewById(2131165693)).getText().toString());
        findViewById(2131165687).setContentDescription(getResources().getString(2131427468) + " " + getResources().getString(2131427454) + " " + ((TextView) findViewById(2131165688)).getText().toString());
    }

    private void refreshFileNames() {
        ((TextView) findViewById(2131165682)).setText(shortFileName(this.beijing));
        ((TextView) findViewById(2131165693)).setText(shortFileName(this.qianzou));
        ((TextView) findViewById(2131165688)).setText(shortFileName(this.houzou));
        updateContentDescriptions();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("gonggong", this.commonRadio.isChecked());
        intent.putExtra("beijing", this.beijing);
        intent.putExtra("qianzou", this.qianzou);
        intent.putExtra("houzou", this.houzou);
        // Result code -1 is Activity.RESULT_OK; "gonggong" comes from commonRadio alone, and all
        // three paths are sent back even if unchanged.
        setResult(-1, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        // Only a successful result for request 798 with data is taken; a cancelled picker, or one
        // with no "file" extra, leaves all three paths as they were.
        if (i2 == -1 && i == 798 && intent != null) {
            String stringExtra = intent.getStringExtra("file");
            if (stringExtra != null) {
                // onClick set this just before launching the picker; a tap on the qianzou row sets
                // 1, so the returned path lands in qianzou.
                int i3 = this.selectingTarget;
                if (i3 == 0) {
                    this.beijing = stringExtra;
                } else if (i3 == 1) {
                    this.qianzou = stringExtra;
                } else if (i3 == 2) {
                    this.houzou = stringExtra;
                }
                refreshFileNames();
            }
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onClick(View view) {
        // All three rows share request code 798 and pass their current path as "file" with "wu"
        // true; only selectingTarget tells their results apart.
        if (view.getId() == 2131165681) {
            this.selectingTarget = 0;
            Intent intent = new Intent(this, MusicSelectCUSActivity.class);
            intent.putExtra("file", this.beijing);
            intent.putExtra("wu", true);
            startActivityForResult(intent, 798);
        } else if (view.getId() == 2131165692) {
            this.selectingTarget = 1;
            Intent intent2 = new Intent(this, MusicSelectCUSActivity.class);
            intent2.putExtra("file", this.qianzou);
            intent2.putExtra("wu", true);
            startActivityForResult(intent2, 798);
        } else if (view.getId() == 2131165687) {
            this.selectingTarget = 2;
            Intent intent3 = new Intent(this, MusicSelectCUSActivity.class);
            intent3.putExtra("file", this.houzou);
            intent3.putExtra("wu", true);
            startActivityForResult(intent3, 798);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131296308);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(67108864, 67108864);
            getWindow().addFlags(67108864);
            getWindow().addFlags(134217728);
        }
        final ImageView imageView = (ImageView) findViewById(2131165223);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GaojiSetActivity.this.finish();
            }
        });
        imageView.setOnTouchListener(new TouchFeedbackListener(imageView));
        findViewById(2131165681).setOnClickListener(this);
        findViewById(2131165692).setOnClickListener(this);
        findViewById(2131165687).setOnClickListener(this);
        // A missing "gonggong" extra defaults to true, which checks commonRadio; the other radio
        // gets the opposite value, so exactly one starts checked.
        boolean booleanExtra = getIntent().getBooleanExtra("gonggong", true);
        this.commonRadio = (RadioButton) findViewById(2131165489);
        this.commonRadio.setChecked(booleanExtra);
        this.separateRadio = (RadioButton) findViewById(2131165543);
        this.separateRadio.setChecked(!booleanExtra);
        this.beijing = getIntent().getStringExtra("beijing");
        this.qianzou = getIntent().getStringExtra("qianzou");
        this.houzou = getIntent().getStringExtra("houzou");
        refreshFileNames();
    }
}
