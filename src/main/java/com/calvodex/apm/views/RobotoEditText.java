/*
 * EditText that picks its typeface the same way as RobotoButton: the first Roboto styleable
 * attribute names the weight, defaulting to "Regular", and setFont loads fonts/Roboto-<weight>.ttf
 * from assets except in the layout editor. setNotes simply replaces the field's text with the
 * given string.
 */
package com.calvodex.apm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calvodex.apm.R;

public class RobotoEditText extends EditText {
    public RobotoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attrs_details = context.obtainStyledAttributes(attrs, R.styleable.Roboto);
        String val = attrs_details.getString(0);
        String[] values = {"Regular", "Bold", "Medium"};
        if (val == null)
            val = values[0];
        val = "fonts/Roboto-" + val + ".ttf";
        attrs_details.recycle();
        setFont(context, val);
    }

    protected void setFont(Context context, String fontName) {
        // Skipped in the layout editor, where isInEditMode is true, so the preview keeps the
        // default typeface.
        if (!isInEditMode())
        {
            this.setTypeface(
                    Typeface.createFromAsset(
                            context.getAssets(),
                            fontName)
            );
        }
    }
    public void setNotes(String notes){
    	
    	this.setText(notes);
    }
}
