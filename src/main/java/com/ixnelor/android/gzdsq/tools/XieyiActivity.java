/*
 * Shows a scrollable block of text with a back view handled by an ActionClickListener. The
 * layout's own text is kept when MyLanguageModel's local language reports isCN. Otherwise it is
 * replaced by the xieyi_content_en string.
 */
package com.ixnelor.android.gzdsq.tools;

import app.alarm.util.AppUtils;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import app.listeners.ActionClickListener;

import app.storage.PressFadeListener;

public class XieyiActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        AppUtils.setTransparentStatusBar(this);
        ImageView backview=(ImageView)findViewById(R.id.backview);
        backview.setOnClickListener(new ActionClickListener(this, 9));
        backview.setOnTouchListener(new PressFadeListener(backview));
        TextView textView=(TextView)findViewById(R.id.center_content);
        if(!MyLanguageModel.getLocalLanguage().isCN()){
            String text=getString(R.string.xieyi_content_en);
            textView.setText(text);
        }
        // ScrollingMovementMethod lets the TextView scroll its own content without an enclosing
        // ScrollView.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

}
