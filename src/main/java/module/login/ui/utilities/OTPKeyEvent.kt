/*
 * Handles delete in a row of OTP fields: a delete press in an empty field that is not edit[0]
 * clears the previous field and moves focus to it. That field must be non-null.
 */
package module.login.ui.utilities

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

class OTPKeyEvent(
    private val currentView: EditText,
    private val previousView: EditText?,
    private val edit:Array<EditText>
) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val id: Int = edit[0].id
        if (event!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && currentView.id != id && currentView.text.isEmpty()) {
            previousView!!.setText(null)
            previousView.requestFocus()
            return true
        }
        return false
    }
}
