/*
 * Provides the concrete binding for bottom_sheet_actions. A static table maps each child view ID
 * to a slot in an array, mapBindings fills that array while walking the inflated tree, and the
 * constructor passes the slots to the superclass in its parameter order. The binding has no
 * variables, expressions or observable fields, so its whole lifecycle is one dirty flag.
 * invalidateAll sets that flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package com.calvodex.apm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public class BottomSheetActionsBindingImpl extends BottomSheetActionsBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout embeds no included layouts that would need their own bindings.
        sIncludes = null;
        // Slot 0 is not in the table because mapBindings puts the root there, which is why the
        // constructor reads bottomSheetLayout from bindings[0]. The 27 child IDs take slots 1 to
        // 27.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.calvodex.apm.R.id.bottom_sheet_layout_rect, 1);
        sViewsWithIds.put(com.calvodex.apm.R.id.unmanage_title_layout, 2);
        sViewsWithIds.put(com.calvodex.apm.R.id.unmanage_title, 3);
        sViewsWithIds.put(com.calvodex.apm.R.id.unmanage_subtitle, 4);
        sViewsWithIds.put(com.calvodex.apm.R.id.close_feedback, 5);
        sViewsWithIds.put(com.calvodex.apm.R.id.separator_1, 6);
        sViewsWithIds.put(com.calvodex.apm.R.id.desc, 7);
        sViewsWithIds.put(com.calvodex.apm.R.id.parentRelative, 8);
        sViewsWithIds.put(com.calvodex.apm.R.id.bottom_sheet_radio_layout, 9);
        sViewsWithIds.put(com.calvodex.apm.R.id.time_interval_radio_group, 10);
        sViewsWithIds.put(com.calvodex.apm.R.id.time_interval_forever, 11);
        sViewsWithIds.put(com.calvodex.apm.R.id.time_interval_one_hr, 12);
        sViewsWithIds.put(com.calvodex.apm.R.id.time_interval_two_hrs, 13);
        sViewsWithIds.put(com.calvodex.apm.R.id.time_interval_eight_hrs, 14);
        sViewsWithIds.put(com.calvodex.apm.R.id.time_interval_twelve_hrs, 15);
        sViewsWithIds.put(com.calvodex.apm.R.id.time_interval_one_day, 16);
        sViewsWithIds.put(com.calvodex.apm.R.id.time_interval_one_week, 17);
        sViewsWithIds.put(com.calvodex.apm.R.id.time_interval_custom, 18);
        sViewsWithIds.put(com.calvodex.apm.R.id.date_time_picker, 19);
        sViewsWithIds.put(com.calvodex.apm.R.id.to_date_label, 20);
        sViewsWithIds.put(com.calvodex.apm.R.id.to_time_label, 21);
        sViewsWithIds.put(com.calvodex.apm.R.id.selected_time_view_layout, 22);
        sViewsWithIds.put(com.calvodex.apm.R.id.unmanage_info, 23);
        sViewsWithIds.put(com.calvodex.apm.R.id.selected_time_view, 24);
        sViewsWithIds.put(com.calvodex.apm.R.id.bottom_relative, 25);
        sViewsWithIds.put(com.calvodex.apm.R.id.separator_2, 26);
        sViewsWithIds.put(com.calvodex.apm.R.id.unmanage_button, 27);
    }

    public BottomSheetActionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the array size: one root slot plus the 27 mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private BottomSheetActionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means there are no observable local fields. Each cast reads the slot that
        // sViewsWithIds assigned to that ID; for example, bottomRelative comes from slot 25
        // because bottom_relative is mapped to 25.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[26]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioGroup) bindings[10]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (MaterialButton) bindings[27]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Clears the root view's tag after mapping. setRootTag then stores this binding on root so
        // the runtime can later find the binding from the view.
        this.bottomSheetLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first binding pass as soon as the instance is
        // built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written under the instance lock, so a rebind request and
        // executeBindings running on different threads see a consistent value.
        synchronized(this) {
                // 0x1 is the only bit this binding ever sets; it stands for the whole layout being
                // out of date.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from the time invalidateAll runs until executeBindings resets the flag to
        // zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId and reports success, because there is no variable field to store
        // it in.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field is ever registered and a change never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply to views, so the pass only clears the flag, which makes
        // hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
