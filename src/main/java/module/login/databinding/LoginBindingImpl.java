/*
 * Binds a login screen layout to a LoginModuleInfo model, with two-way text binding for four
 * EditText fields: server name, port number, user name and password. Changes on the model side set
 * bits in mDirtyFlags, either through setModel or through onFieldChange when the observed model
 * reports a property change. requestRebind later runs executeBindings, which takes and clears
 * those bits and copies only the affected model values into the views. In the other direction,
 * four InverseBindingListener fields are attached as text watchers, and each one pushes edits back
 * into the matching model setter.
 */
package module.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import module.login.BR;
import module.login.R;

public class LoginBindingImpl extends LoginBinding  {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, here slots 5 to 29. Slots 0 to 4
        // hold the root and the four bound text fields, which are not in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.actual_layout, 5);
        sViewsWithIds.put(R.id.toolbar_mock, 6);
        sViewsWithIds.put(R.id.back_button, 7);
        sViewsWithIds.put(R.id.logo, 8);
        sViewsWithIds.put(R.id.viewFlipper, 9);
        sViewsWithIds.put(R.id.server_view, 10);
        sViewsWithIds.put(R.id.server_bg, 11);
        sViewsWithIds.put(R.id.port_bg, 12);
        sViewsWithIds.put(R.id.http_checkbox, 13);
        sViewsWithIds.put(R.id.save_button, 14);
        sViewsWithIds.put(R.id.server_pg_bar, 15);
        sViewsWithIds.put(R.id.login_view, 16);
        sViewsWithIds.put(R.id.user_bg, 17);
        sViewsWithIds.put(R.id.pass_bg, 18);
        sViewsWithIds.put(R.id.login_spinner, 19);
        sViewsWithIds.put(R.id.configure_host, 20);
        sViewsWithIds.put(R.id.login_button, 21);
        sViewsWithIds.put(R.id.login_pg_bar, 22);
        sViewsWithIds.put(R.id.copyright, 23);
        sViewsWithIds.put(R.id.connect_to_demo_layout, 24);
        sViewsWithIds.put(R.id.connect_to_demo, 25);
        sViewsWithIds.put(R.id.copyright_text, 26);
        sViewsWithIds.put(R.id.loading_progress_layout, 27);
        sViewsWithIds.put(R.id.loading_text, 28);
        sViewsWithIds.put(R.id.loading_progress_bar, 29);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 30 slots, one for each index 0 to 29, so the size must
        // stay above the largest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private LoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only the model is observed, and setModel
        // registers it at local field 0. Each cast relies on the view in that slot having that
        // type, so a layout change that swaps a view's type throws ClassCastException here.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[13]
            , (android.widget.ProgressBar) bindings[29]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ProgressBar) bindings[22]
            , (android.widget.Spinner) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (android.widget.EditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ViewFlipper) bindings[9]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tags on the root and the four bound fields once mapping has found them.
        this.mboundView0.setTag(null);
        this.passWord.setTag(null);
        this.portNo.setTag(null);
        this.serverName.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x80. The first pass therefore attaches the
        // text watchers and writes every field; with no model set yet, it writes null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against other threads. Assigning 0x80 instead of OR-ing is
        // enough, because every mask in executeBindings includes 0x80.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass of executeBindings is still owed.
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
        // Matches the id against the BR constants. An unknown id returns false and changes
        // nothing, while a value of the wrong type throws ClassCastException from the cast.
        if (BR.model == variableId) {
            setModel((module.login.ui.login.model.LoginModuleInfo) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((module.login.ui.login.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable module.login.ui.login.model.LoginModuleInfo Model) {
        // updateRegistration(0, ...) moves observation at local field 0 to the new model, so its
        // property changes arrive in onFieldChange with localFieldId 0. Bit 0x1 then marks all
        // four fields for a re-read.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
    }
    @Override
    public void setViewmodel(@Nullable module.login.ui.login.viewmodel.LoginViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed. Any other id returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((module.login.ui.login.model.LoginModuleInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(module.login.ui.login.model.LoginModuleInfo Model, int fieldId) {
        // BR._all reports that the whole object changed, so it sets the same bit as a new model
        // and all four fields are refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // For example, BR.portNo sets 0x10; in executeBindings, 0x10 & 0x91 is nonzero, while the
        // other three masks give zero, so only the port field is read and written.
        if (fieldId == BR.serverName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.portNo) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.userName) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.passWord) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // An unrecognised property id returns false, which tells the caller that nothing in this
        // layout depends on it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. Bits set while the bindings run land in the fresh
        // mDirtyFlags and cause another pass, rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelUserName = null;
        java.lang.String modelServerName = null;
        java.lang.String modelPortNo = null;
        java.lang.String modelPassWord = null;
        // Reading mModel once keeps a concurrent setModel from mixing two models within one pass.
        module.login.ui.login.model.LoginModuleInfo model = mModel;

        // 0xf9 is the union of every bit that selects a model read (0x80, 0x40, 0x20, 0x10, 0x8,
        // 0x1), so no getter runs when none of them is set.
        if ((dirtyFlags & 0xf9L) != 0) {


            // Each mask combines one field bit with 0x1 and 0x80; here 0xa1 = 0x80 | 0x20 | 0x1
            // selects the user name. With a null model the string stays null and the field is
            // cleared.
            if ((dirtyFlags & 0xa1L) != 0) {
                    if (model != null) {
                        // read model.userName
                        modelUserName = model.getUserName();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                    if (model != null) {
                        // read model.serverName
                        modelServerName = model.getServerName();
                    }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                    if (model != null) {
                        // read model.portNo
                        modelPortNo = model.getPortNo();
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (model != null) {
                        // read model.passWord
                        modelPassWord = model.getPassWord();
                    }
            }
        }
        // The write uses the same mask as the read above, so the value written is always the one
        // just read in this pass.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passWord, modelPassWord);
        }
        // The watchers are attached only when 0x80 is set, which happens in the first pass or
        // after invalidateAll. A later setModel does not reattach them; the listeners read mModel
        // when they fire, so they follow the new model anyway.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passWord, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passWordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.portNo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, portNoandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.serverName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, serverNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userNameandroidTextAttrChanged);
        }
        // Mask 0x91 matches the read of getPortNo, so a change to another field leaves the port
        // text untouched.
        if ((dirtyFlags & 0x91L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.portNo, modelPortNo);
        }
        // Mask 0x89 ties this write to the server name read above.
        if ((dirtyFlags & 0x89L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serverName, modelServerName);
        }
        // Mask 0xa1 ties this write to the user name read above.
        if ((dirtyFlags & 0xa1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, modelUserName);
        }
    }
    // inverse binding code
    private InverseBindingListener passWordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after each edit of the password field: it reads the current text and hands it
            // to the model. If the model then reports BR.passWord, bit 0x40 is set and the next
            // pass writes that same text back into the field.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passWord);
            module.login.ui.login.model.LoginModuleInfo model = mModel;
            // model != null
            boolean ModelJavaLangObjectNull = (model) != (null);
            // With no model set, the edit is dropped and only the view keeps the text.
            if (ModelJavaLangObjectNull) {

                // model.setPassWord(callbackArg_0)
                model.setPassWord(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // inverse binding code
    private InverseBindingListener portNoandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same flow as the password listener, for the port field. The value stays a String,
            // exactly as typed, with no numeric parsing.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(portNo);
            module.login.ui.login.model.LoginModuleInfo model = mModel;
            // model != null
            boolean ModelJavaLangObjectNull = (model) != (null);
            if (ModelJavaLangObjectNull) {

                // model.setPortNo(callbackArg_0)
                model.setPortNo(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // inverse binding code
    private InverseBindingListener serverNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the server name text into the model on each change, if a model is set.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(serverName);
            module.login.ui.login.model.LoginModuleInfo model = mModel;
            // model != null
            boolean ModelJavaLangObjectNull = (model) != (null);
            if (ModelJavaLangObjectNull) {

                // model.setServerName(callbackArg_0)
                model.setServerName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // inverse binding code
    private InverseBindingListener userNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the user name text into the model on each change, if a model is set.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userName);
            module.login.ui.login.model.LoginModuleInfo model = mModel;
            // model != null
            boolean ModelJavaLangObjectNull = (model) != (null);
            // A null model drops the edit here too, so text typed before setModel is not stored in
            // the model.
            if (ModelJavaLangObjectNull) {

                // model.setUserName(callbackArg_0)
                model.setUserName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: model
        0x8L: model.serverName
        0x10L: model.portNo
        0x20L: model.userName
        0x40L: model.passWord
        0x80L: all (invalidateAll)
    flag mapping end*/
}
