/*
 * A NumberPicker that hooks every addView overload so that each added child is passed to
 * applyTextSize. That method blocks focus from reaching descendants and gives any EditText child a
 * fixed size derived from 15 dp. Because all five overrides do the same thing, a child gets this
 * treatment whichever overload adds it.
 */
package com.ixnelor.android.gzdsq.tools;

import app.alarm.util.AppUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

public class MyNumberPicker extends NumberPicker {

    public MyNumberPicker(Context context) {
        super(context);
    }

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void applyTextSize(View view){
        // This runs before the edit-mode check, so focus is blocked even in layout preview.
        // Blocking descendant focus keeps the input field from taking focus.
        setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if(isInEditMode()){
            return;
        }
        if(view instanceof EditText){
            // setTextSize takes sp, so 15 dp is converted to pixels and then to sp through
            // AppUtils. The int result drops any fraction.
            int textSize= AppUtils.pxToSp(getContext(),AppUtils.dpToPx(getContext(),15.0F));
            EditText txt=(EditText)view;
            txt.setTextSize(textSize);
        }
    }

    @Override
    public final void addView(View child) {
        super.addView(child);
        applyTextSize(child);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        applyTextSize(child);
    }

    @Override
    public final void addView(View child, int index) {
        super.addView(child, index);
        applyTextSize(child);
    }

    @Override
    public final void addView(View child, int width, int height) {
        super.addView(child, width, height);
        applyTextSize(child);
    }

    @Override
    public final void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        applyTextSize(child);
    }
}
