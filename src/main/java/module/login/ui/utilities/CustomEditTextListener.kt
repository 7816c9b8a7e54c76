package module.login.ui.utilities

/** Told by [CustomEditText] when text is pasted into it. */
interface CustomEditTextListener {
    /**
     * Called after the pasted text is already in the field.
     */
    fun onUpdate()
}
