/*
 * Button whose typeface is a Roboto font file from the app's assets, picked by the first attribute
 * of the Roboto styleable in XML. The constructor reads that attribute, falls back to "Regular"
 * when it is absent, builds a path such as fonts/Roboto-Bold.ttf and passes it to setFont.
 */
package com.calvodex.apm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.calvodex.apm.R;

public class RobotoButton extends Button {
    public RobotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attrs_details = context.obtainStyledAttributes(attrs, R.styleable.Roboto);
        String val = attrs_details.getString(0);
        String[] values = {"Regular", "Bold", "Medium"};
        if (val == null)
            val = values[0];
        val = "fonts/Roboto-" + val + ".ttf";
        // The weight string is already copied into val, so the TypedArray can be returned to the
        // framework before the font is loaded.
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
}
