/*
 * A custom check control. It is a RelativeLayout that holds a non-clickable ToggleButton filling
 * it, switches its own background between a checked and an unchecked drawable, and speaks its
 * state through its content description. The container takes the taps and routes them to an
 * ActionClickListener. setChecked keeps the checked flag, the inner toggle, the background and the
 * description in step.
 */
package com.ixnelor.android.gzdsq.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.ixnelor.android.gzdsq.R;

import app.listeners.ActionClickListener;

public class MyCheckBox extends RelativeLayout {
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public int checkedDrawable;
    public int uncheckedDrawable;
    public boolean checked=false;
    public ToggleButton toggleButton;
    /**
     * This label is read from the content description at construction and kept as the suffix of
     * the spoken text. It is empty when no description was set.
     */
    public String description="";


    public MyCheckBox(Context context) {
        super(context);
        initView();
    }

    public final void initView() {
        // In layout preview the method stops here, so the inner toggle is never created and
        // toggleButton stays null.
        if(isInEditMode()){
            return;
        }
        if(getContentDescription()!=null){
            description=getContentDescription().toString();
        }
        toggleButton =new ToggleButton(getContext());
        // The inner toggle neither takes taps nor is read by accessibility services, so the
        // container alone handles clicks and announces the state.
        toggleButton.setClickable(false);
        toggleButton.setBackground(null);
        toggleButton.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(toggleButton,layoutParams);
        checkedDrawable= R.drawable.checkbox_on;
        uncheckedDrawable= R.drawable.checkbox_off;
        setOnClickListener(new ActionClickListener(this,5));
        toggleButton.setChecked(checked);
        updateDescription();
    }
    /**
     * Stores the listener and both drawables and shows the drawable that matches the current
     * state. initView itself sets no background, so the background appears only after this method
     * or setChecked runs.
     */
    public final void configure(CompoundButton.OnCheckedChangeListener checkedChangeListener,
                                int checkedDrawable, int uncheckedDrawable){
        this.checkedChangeListener=checkedChangeListener;
        this.checkedDrawable=checkedDrawable;
        this.uncheckedDrawable=uncheckedDrawable;
        if(checked){
            setBackgroundResource(this.checkedDrawable);
        }else{
            setBackgroundResource(this.uncheckedDrawable);
        }
    }

    public final void updateDescription() {
        // The spoken text is the checked or unchecked state string, a space, and then the stored
        // label.
        setContentDescription((checked ? getContext().getString(R.string.des_yidakai):getContext().getString(R.string.des_yiguanbi))+" "+ description);
    }

    public void setChecked(boolean checked) {
        this.checked=checked;
        toggleButton.setChecked(checked);
        if(this.checked){
            setBackgroundResource(this.checkedDrawable);
        }else{
            setBackgroundResource(this.uncheckedDrawable);
        }
        updateDescription();
    }

    public MyCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
