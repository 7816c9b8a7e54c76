package com.calvodex.apm.modules.common

import android.widget.EditText
import module.login.ui.utilities.LoginHelper

/**
 * Search fields take no copy, cut or paste: the same block as the log-in fields.
 */
fun EditText.disableCopyPaste() = LoginHelper.disableCopyPaste(this)
