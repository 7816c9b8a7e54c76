/*
 * Attaches the two-factor screen's views to the fields of LoginTfaFragmentBinding. mapBindings
 * walks the inflated tree once and fills a 22-slot array: the RelativeLayout root at 0 and each
 * id'd view at the slot given in sViewsWithIds. The private constructor casts every slot to its
 * field type in the base constructor's order. The dirty flag starts as all ones, the constructor's
 * invalidateAll sets it to 0x1 and schedules a rebind, and executeBindings resets it to 0 with no
 * view to update.
 */
package module.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import module.login.R;

/**
 * Binding for the two-factor screen layout. It has no variables or expressions, so a rebind only
 * clears the dirty flag.
 */
public class LoginTfaFragmentBindingImpl extends LoginTfaFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the views with ids take slots 1 to 21.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the alphabetical order of the ids, so inserting a new id means renumbering
        // every later slot and the casts below.
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.buttons, 2);
        sViewsWithIds.put(R.id.common_message, 3);
        sViewsWithIds.put(R.id.copyright, 4);
        sViewsWithIds.put(R.id.loading_progress_bar, 5);
        sViewsWithIds.put(R.id.loading_progress_layout, 6);
        sViewsWithIds.put(R.id.loading_text, 7);
        sViewsWithIds.put(R.id.logo, 8);
        sViewsWithIds.put(R.id.logo_layout, 9);
        sViewsWithIds.put(R.id.note_layout, 10);
        sViewsWithIds.put(R.id.ok_button, 11);
        sViewsWithIds.put(R.id.problem_in_authentication, 12);
        sViewsWithIds.put(R.id.resend_otp, 13);
        sViewsWithIds.put(R.id.resend_otp_layout, 14);
        sViewsWithIds.put(R.id.server_pg_bar, 15);
        sViewsWithIds.put(R.id.tfa_error_text, 16);
        sViewsWithIds.put(R.id.tfa_error_text_layout, 17);
        // Slot 18 is cast to CustomEditText, the code field that tells its listeners about pastes.
        // The layout must use that class for tfa_otp, or the cast fails.
        sViewsWithIds.put(R.id.tfa_otp, 18);
        sViewsWithIds.put(R.id.tfa_otp_text_layout, 19);
        sViewsWithIds.put(R.id.tfa_parent_layout, 20);
        sViewsWithIds.put(R.id.zoho, 21);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public LoginTfaFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the root plus the 21 ids above, and it must exceed the highest slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private LoginTfaFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, because the screen binds no observable objects.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (module.login.ui.utilities.CustomEditText) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            );
        // The root is a RelativeLayout. Its marker tag is cleared, then setRootTag links the view
        // back to this binding.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so nothing is stored for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is watched, so nothing here ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets under the same lock that invalidateAll writes under. There are no views to
        // update.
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
