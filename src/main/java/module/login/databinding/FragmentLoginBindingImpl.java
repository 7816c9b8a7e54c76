/*
 * Connects the login screen layout to a LoginModuleInfo model, with two-way text binding for the
 * server name, port number, user name and password fields. The constructor resolves 89 views into
 * an array by slot and hands them to the superclass, then schedules a first bind. Model property
 * changes arrive through onFieldChange and onChangeModel, which set bits in mDirtyFlags.
 * executeBindings takes and clears those bits and pushes only the affected getter values into the
 * text fields. In the other direction, four InverseBindingListeners, installed on the first bind,
 * copy edited text back through the model's setters.
 */
package module.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import module.login.BR;
import module.login.R;
import module.login.ui.login.model.LoginModuleInfo;

/**
 * Observes exactly one object, slot 0, which always holds mModel; the 1 passed to the superclass
 * constructor is the matching count of observed slots.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding  {

    /**
     * No included layouts are merged here, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to its slot in the array that mapBindings fills; slots 5 to 88
     * come from this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 4 are not listed; they are the root and the four text fields, which the
        // constructor later untags.
        sViewsWithIds.put(R.id.toolbar_mock, 5);
        sViewsWithIds.put(R.id.back_button, 6);
        sViewsWithIds.put(R.id.server_page_title, 7);
        sViewsWithIds.put(R.id.server_actions, 8);
        sViewsWithIds.put(R.id.timeout_interval, 9);
        sViewsWithIds.put(R.id.add_server_button, 10);
        sViewsWithIds.put(R.id.delete_server_button, 11);
        sViewsWithIds.put(R.id.divider_layout, 12);
        sViewsWithIds.put(R.id.scrollView, 13);
        sViewsWithIds.put(R.id.top_frame, 14);
        sViewsWithIds.put(R.id.actual_layout, 15);
        sViewsWithIds.put(R.id.logo_layout, 16);
        sViewsWithIds.put(R.id.logo, 17);
        sViewsWithIds.put(R.id.login_help_button, 18);
        sViewsWithIds.put(R.id.server_details_layout, 19);
        sViewsWithIds.put(R.id.back_arrow_saml, 20);
        sViewsWithIds.put(R.id.server_details_string, 21);
        sViewsWithIds.put(R.id.viewFlipper, 22);
        sViewsWithIds.put(R.id.server_view, 23);
        sViewsWithIds.put(R.id.multiple_server_view, 24);
        sViewsWithIds.put(R.id.server_radio_group, 25);
        sViewsWithIds.put(R.id.saved_server_1, 26);
        sViewsWithIds.put(R.id.saved_server_2, 27);
        sViewsWithIds.put(R.id.saved_server_3, 28);
        sViewsWithIds.put(R.id.saved_server_4, 29);
        sViewsWithIds.put(R.id.saved_server_5, 30);
        sViewsWithIds.put(R.id.saved_server_6, 31);
        sViewsWithIds.put(R.id.saved_server_7, 32);
        sViewsWithIds.put(R.id.saved_server_8, 33);
        sViewsWithIds.put(R.id.saved_server_9, 34);
        sViewsWithIds.put(R.id.saved_server_10, 35);
        sViewsWithIds.put(R.id.protocol_layout, 36);
        sViewsWithIds.put(R.id.protocol_radio_grp, 37);
        sViewsWithIds.put(R.id.http_radio_button, 38);
        sViewsWithIds.put(R.id.https_radio_button, 39);
        sViewsWithIds.put(R.id.https_info_more, 40);
        sViewsWithIds.put(R.id.frame_layout, 41);
        sViewsWithIds.put(R.id.server_entry_view, 42);
        sViewsWithIds.put(R.id.main1, 43);
        sViewsWithIds.put(R.id.sub1, 44);
        sViewsWithIds.put(R.id.server_name_view, 45);
        sViewsWithIds.put(R.id.server_bg, 46);
        sViewsWithIds.put(R.id.port_no_view, 47);
        sViewsWithIds.put(R.id.port_bg, 48);
        sViewsWithIds.put(R.id.server_hint, 49);
        sViewsWithIds.put(R.id.preview_layout, 50);
        sViewsWithIds.put(R.id.url_preview_text, 51);
        sViewsWithIds.put(R.id.server_pg_bar, 52);
        sViewsWithIds.put(R.id.save_button, 53);
        sViewsWithIds.put(R.id.login_view, 54);
        sViewsWithIds.put(R.id.saml_layout, 55);
        sViewsWithIds.put(R.id.login_using_saml, 56);
        sViewsWithIds.put(R.id.separator_layout, 57);
        sViewsWithIds.put(R.id.dashed_line, 58);
        sViewsWithIds.put(R.id.rounded_text, 59);
        sViewsWithIds.put(R.id.login_local_layout, 60);
        sViewsWithIds.put(R.id.login_locally, 61);
        sViewsWithIds.put(R.id.credential_layout, 62);
        sViewsWithIds.put(R.id.user_bg, 63);
        sViewsWithIds.put(R.id.pass_bg, 64);
        sViewsWithIds.put(R.id.login_spinner, 65);
        sViewsWithIds.put(R.id.configure_host, 66);
        sViewsWithIds.put(R.id.login_pg_bar, 67);
        sViewsWithIds.put(R.id.login_button, 68);
        sViewsWithIds.put(R.id.https_info_card, 69);
        sViewsWithIds.put(R.id.https_info_close, 70);
        sViewsWithIds.put(R.id.https_info_text, 71);
        sViewsWithIds.put(R.id.part2_layout, 72);
        sViewsWithIds.put(R.id.note_layout, 73);
        sViewsWithIds.put(R.id.note_title, 74);
        sViewsWithIds.put(R.id.note_1_layout, 75);
        sViewsWithIds.put(R.id.note_1, 76);
        sViewsWithIds.put(R.id.note_2_layout, 77);
        sViewsWithIds.put(R.id.note_2, 78);
        sViewsWithIds.put(R.id.email_us, 79);
        sViewsWithIds.put(R.id.visit_website, 80);
        sViewsWithIds.put(R.id.connect_to_demo_linear_layout, 81);
        sViewsWithIds.put(R.id.connect_to_demo_layout, 82);
        sViewsWithIds.put(R.id.connect_to_demo, 83);
        sViewsWithIds.put(R.id.zoho, 84);
        sViewsWithIds.put(R.id.loading_progress_layout, 85);
        sViewsWithIds.put(R.id.loading_text, 86);
        sViewsWithIds.put(R.id.loading_progress_bar, 87);
        sViewsWithIds.put(R.id.add_server_fab, 88);
    }
    /**
     * Fires when the password field's text changes once the first bind has installed it; reads the
     * text as a String and writes it into the model with setPassWord.
     */
    private androidx.databinding.InverseBindingListener passWordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.passWord.get()
            //         is model.passWord.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passWord);
            // localize variables for thread safety
            // model
            module.login.ui.login.model.LoginModuleInfo model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;



            // mModel is copied into a local first so the null check and the setter act on the same
            // object even if setModel swaps it meanwhile; with no model the edit is simply
            // dropped.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {





                model.setPassWord(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern as the password listener, for the port field through setPortNo.
     */
    private androidx.databinding.InverseBindingListener portNoandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.portNo.get()
            //         is model.portNo.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(portNo);
            // localize variables for thread safety
            // model
            module.login.ui.login.model.LoginModuleInfo model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {





                model.setPortNo(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern as the password listener, for the server name field through setServerName.
     */
    private androidx.databinding.InverseBindingListener serverNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.serverName.get()
            //         is model.serverName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(serverName);
            // localize variables for thread safety
            // model
            module.login.ui.login.model.LoginModuleInfo model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {





                model.setServerName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern as the password listener, for the user name field through setUserName.
     */
    private androidx.databinding.InverseBindingListener userNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.userName.get()
            //         is model.userName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userName);
            // localize variables for thread safety
            // model
            module.login.ui.login.model.LoginModuleInfo model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {





                model.setUserName(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills 89 slots, indices 0 to 88, from the id table and view tags under root, then hands
        // the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 89, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each bindings[i] cast must match the real view class at that slot in the layout, or a
        // ClassCastException is thrown here.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[88]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[83]
            , (android.widget.RelativeLayout) bindings[82]
            , (android.widget.RelativeLayout) bindings[81]
            , (android.widget.LinearLayout) bindings[62]
            , (android.view.View) bindings[58]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[79]
            , (android.widget.FrameLayout) bindings[41]
            , (android.widget.RadioButton) bindings[38]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.ImageView) bindings[70]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.TextView) bindings[71]
            , (android.widget.RadioButton) bindings[39]
            , (android.widget.ProgressBar) bindings[87]
            , (android.widget.RelativeLayout) bindings[85]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[68]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.TextView) bindings[61]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[67]
            , (module.login.ui.utilities.LoginCustomSpinner) bindings[65]
            , (android.widget.TextView) bindings[56]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[76]
            , (android.widget.RelativeLayout) bindings[75]
            , (android.widget.TextView) bindings[78]
            , (android.widget.RelativeLayout) bindings[77]
            , (android.widget.RelativeLayout) bindings[73]
            , (android.widget.TextView) bindings[74]
            , (android.widget.RelativeLayout) bindings[72]
            , (com.google.android.material.textfield.TextInputLayout) bindings[64]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[48]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.RadioGroup) bindings[37]
            , (android.widget.TextView) bindings[59]
            , (android.widget.RelativeLayout) bindings[55]
            , (android.widget.TextView) bindings[53]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.RadioButton) bindings[35]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.RadioButton) bindings[28]
            , (android.widget.RadioButton) bindings[29]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[30]
            , (android.widget.RadioButton) bindings[31]
            , (android.widget.RadioButton) bindings[32]
            , (android.widget.RadioButton) bindings[33]
            , (android.widget.RadioButton) bindings[34]
            , (android.widget.ScrollView) bindings[13]
            , (android.widget.RelativeLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[46]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.TextView) bindings[49]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[52]
            , (android.widget.RadioGroup) bindings[25]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[51]
            , (com.google.android.material.textfield.TextInputLayout) bindings[63]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.ViewFlipper) bindings[22]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[84]
            );
        // Clears the tags that were used to locate these five views during mapping.
        this.loginMainLayout.setTag(null);
        this.passWord.setTag(null);
        this.portNo.setTag(null);
        this.serverName.setTag(null);
        this.userName.setTag(null);
        // Registers this binding on the root view so a later lookup on the same view finds it.
        setRootTag(root);
        // Sets only the first-bind bit and schedules executeBindings, which installs the text
        // watchers and fills all four fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, discarding pending bits; 0x80 is inside every read mask
                // (0xa1, 0x89, 0x91, 0xc1), so all four fields are still refreshed.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings to run later instead of updating views immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from a change notification until the next executeBindings, which zeroes the flags.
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
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((module.login.ui.login.viewmodel.LoginViewModel) variable);
        }
        else if (BR.model == variableId) {
            setModel((LoginModuleInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the listener; it sets no dirty bit and requests no rebind.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
    }
    /**
     * Only stores the view model; it sets no dirty bit and requests no rebind.
     */
    public void setViewmodel(@Nullable module.login.ui.login.viewmodel.LoginViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }
    public void setModel(@Nullable LoginModuleInfo Model) {
        // Starts observing the new model in slot 0 and stops observing the previous one, so its
        // property changes reach onFieldChange; passing null only removes the old observer.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so the next pass re-reads all four getters, or passes
            // null text to each field when the model is null.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that its model variable itself changed.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so any other localFieldId returns false and triggers
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((LoginModuleInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model property id into its dirty bit; returning true tells the base class to
     * schedule a rebind. Example: a serverName change sets 0x8; 0x8 & 0x89 is nonzero, but 0x8 &
     * 0xa1, 0x8 & 0x91 and 0x8 & 0xc1 are all zero, so only the server name field is re-read and
     * rewritten.
     */
    private boolean onChangeModel(LoginModuleInfo Model, int fieldId) {
        // BR._all means the whole model changed, so it sets the same 0x1 bit that setModel uses.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.serverName) {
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
        // An unrecognised property id leaves the flags untouched.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the bits under the lock, so a change arriving while views are being
        // updated sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userNameGet = null;
        // The model is read once, and every getter below uses this local.
        module.login.ui.login.model.LoginModuleInfo model = mModel;
        java.lang.String serverNameGet = null;
        java.lang.String portNoGet = null;
        java.lang.String passWordGet = null;

        // 0xf9 is the union of every bit that needs a model read (0x1, 0x8, 0x10, 0x20, 0x40,
        // 0x80); when none is set, all getters are skipped.
        if ((dirtyFlags & 0xf9L) != 0) {


            // Each mask joins the field's own bit with 0x1 and 0x80: 0xa1 for userName, 0x89 for
            // serverName, 0x91 for portNo, 0xc1 for passWord; a value stays null when the model is
            // null.
            if ((dirtyFlags & 0xa1L) != 0) {
                    if (model != null) {
                        // read model.userName.get()
                        userNameGet = model.getUserName();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                    if (model != null) {
                        // read model.serverName.get()
                        serverNameGet = model.getServerName();
                    }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                    if (model != null) {
                        // read model.portNo.get()
                        portNoGet = model.getPortNo();
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (model != null) {
                        // read model.passWord.get()
                        passWordGet = model.getPassWord();
                    }
            }
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The adapter skips the write when the text already matches, which keeps the inverse
            // listener from echoing the same value back into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passWord, passWordGet);
        }
        // Watchers are installed only when the first-bind bit 0x80 is set; the three null
        // callbacks leave the inverse listener as the only reaction to edits.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passWord, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passWordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.portNo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, portNoandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.serverName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, serverNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.portNo, portNoGet);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serverName, serverNameGet);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, userNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 3 (0x8L): model.serverName
        flag 4 (0x10L): model.portNo
        flag 5 (0x20L): model.userName
        flag 6 (0x40L): model.passWord
        flag 7 (0x80L): initial bind
    flag mapping end*/
}
