package module.login.ui.utilities

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/**
 * The one-time-code field of the two-factor screen. It tells its listeners when the user pastes
 * into it, so the screen can check the clipboard for a six-digit code.
 */
class CustomEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr) {

    /**
     * Listeners are never removed; one added twice is told twice.
     */
    private val listeners = ArrayList<CustomEditTextListener>()

    fun addListener(listener: CustomEditTextListener) {
        listeners.add(listener)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // Super runs first, so the pasted text is already in the field when listeners read it.
        val consumed = super.onTextContextMenuItem(id)
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            listeners.forEach { it.onUpdate() }
        }
        return consumed
    }
}
