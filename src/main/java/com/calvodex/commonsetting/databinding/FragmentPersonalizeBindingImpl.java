/*
 * Supplies the concrete binding for fragment_personalize. The constructor has mapBindings walk the
 * view tree into a six-slot array, using sViewsWithIds to place each view that has an ID. It then
 * passes the slots to the base fields and marks everything dirty. No variables or observable
 * fields are handled here, so executeBindings only clears the dirty flags.
 */
package com.calvodex.commonsetting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvodex.commonsetting.R;

public class FragmentPersonalizeBindingImpl extends FragmentPersonalizeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array; slot 0 holds the root, hence an
        // array size of 6 for five IDs.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.personalize_label, 1);
        sViewsWithIds.put(R.id.theme_selection, 2);
        sViewsWithIds.put(R.id.light, 3);
        sViewsWithIds.put(R.id.dark, 4);
        sViewsWithIds.put(R.id.auto, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentPersonalizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the map above: 5 is auto, 4 is dark, 3 is light, 1 is personalizeLabel and
        // 2 is themeSelection; the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag once mapping is done; setRootTag then stores this binding
        // on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit; requestRebind then schedules executeBindings, which
                // clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x1 before any
     * binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
