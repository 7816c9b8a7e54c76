/*
 * Attaches the views of the wide-screen welcome layout to the fields of
 * FragmentNewWelcomeScreenBinding. The static id table tells mapBindings which array slot each
 * id'd view lands in, and the private constructor casts each slot to the type the base class
 * expects, in the base constructor's parameter order. After setup the dirty-flag cycle runs once.
 * invalidateAll marks flag 0x1 and requests a rebind, and executeBindings clears it, so
 * hasPendingBindings turns false after the first pass.
 */
package module.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import module.login.R;

/**
 * Binding for the layout-sw600dp variant of fragment_new_welcome_screen. It has no variables or
 * expressions, so a rebind only clears the dirty flag.
 */
public class FragmentNewWelcomeScreenBindingSw600dpImpl extends FragmentNewWelcomeScreenBinding  {

    /**
     * Null because the layout includes no other layouts through data binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the views with ids take slots 1 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers must match the indices that the private constructor reads. Moving an id
        // here without moving its cast hands the base class a view of the wrong type, and the cast
        // fails.
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.on_board_buttons, 2);
        sViewsWithIds.put(R.id.on_board_connect_to_own_server, 3);
        sViewsWithIds.put(R.id.on_board_try_demo, 4);
        sViewsWithIds.put(R.id.on_boarding_circle_1, 5);
        sViewsWithIds.put(R.id.on_boarding_circle_2, 6);
        sViewsWithIds.put(R.id.on_boarding_circle_3, 7);
        sViewsWithIds.put(R.id.on_boarding_circle_4, 8);
        sViewsWithIds.put(R.id.on_boarding_circle_5, 9);
        sViewsWithIds.put(R.id.on_boarding_circle_6, 10);
        sViewsWithIds.put(R.id.on_boarding_marker_container, 11);
        sViewsWithIds.put(R.id.on_boarding_view_pager, 12);
        sViewsWithIds.put(R.id.onboarding_bottom_msg, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentNewWelcomeScreenBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0 plus the 13 ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentNewWelcomeScreenBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.viewpager2.widget.ViewPager2) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // The root is a FrameLayout in this variant. Clearing its tag removes the layout marker
        // that data binding puts there, and setRootTag then ties the root to this binding so the
        // binding can be found again from the view.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every dirty bit, narrowing them to the single
        // flag and scheduling the one pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks on the binding because the flags can be changed from any thread while the rebind
        // reads them on the UI thread.
        synchronized(this) {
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
        // No observable fields are tracked (the base gets a local field count of 0), so no change
        // ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
