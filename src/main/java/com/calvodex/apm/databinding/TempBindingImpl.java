/*
 * Concrete binding for the temp layout. It has no variables or expressions and keeps only a
 * dirty-flag word. The public constructor fills a 20-slot array through mapBindings and
 * sViewsWithIds, and the private one casts each slot to its view type. invalidateAll then calls
 * requestRebind, which leads to executeBindings, and that only clears the flags.
 */
package com.calvodex.apm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvodex.apm.R;

public class TempBindingImpl extends TempBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array; slot 0 is not listed here and holds
        // the view kept as mboundView0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottom_sheet_layout, 1);
        sViewsWithIds.put(R.id.unmanage_title, 2);
        sViewsWithIds.put(R.id.close_feedback, 3);
        sViewsWithIds.put(R.id.bottom_sheet_radio_layout, 4);
        sViewsWithIds.put(R.id.time_interval_radio_group, 5);
        sViewsWithIds.put(R.id.time_interval_forever, 6);
        sViewsWithIds.put(R.id.time_interval_one_hr, 7);
        sViewsWithIds.put(R.id.time_interval_two_hrs, 8);
        sViewsWithIds.put(R.id.time_interval_eight_hrs, 9);
        sViewsWithIds.put(R.id.time_interval_twelve_hrs, 10);
        sViewsWithIds.put(R.id.time_interval_one_day, 11);
        sViewsWithIds.put(R.id.time_interval_one_week, 12);
        sViewsWithIds.put(R.id.time_interval_custom, 13);
        sViewsWithIds.put(R.id.date_time_picker, 14);
        sViewsWithIds.put(R.id.to_date_label, 15);
        sViewsWithIds.put(R.id.to_time_label, 16);
        sViewsWithIds.put(R.id.selected_time_view, 17);
        sViewsWithIds.put(R.id.separator_2, 18);
        sViewsWithIds.put(R.id.unmanage_button, 19);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public TempBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array size, covering slots 0 to 19, one more than the highest index put in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private TempBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow TempBinding's parameter order, not slot order, so each index must match
        // the table above: timeIntervalCustom takes bindings[13] because time_interval_custom maps
        // to 13. A local field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[18]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[19]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag this view carried in the layout once it has been mapped.
        this.mboundView0.setTag(null);
        // Records this binding on root through the library's setRootTag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough with no variables; it only marks that a rebind is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the value is not stored and true is returned for every
        // variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, running bindings only marks the state clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
