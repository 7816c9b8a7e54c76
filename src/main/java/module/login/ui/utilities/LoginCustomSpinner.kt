package module.login.ui.utilities

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import module.login.R
import module.login.databinding.DialogLoginSingleChoiceListBinding
import module.login.databinding.SpinnerDropdownItemBinding

/**
 * The authentication chooser of the login page. It shows the selected entry's label; a tap opens
 * a single-choice list (dialog_login_single_choice_list, one spinner_dropdown_item per entry) and
 * picking an entry selects it and reports it to the section callback.
 */
class LoginCustomSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var title: String = ""
    private var entries: Map<String, String> = emptyMap()
    private var sectionCallback: ((Int, Map.Entry<String, String>) -> Unit)? = null

    /** Key of the selected entry; the first entry's when the key given is not among them. */
    var selectedKey: String = ""
        private set

    init {
        // Drop-down arrow on the end side, mirrored in right-to-left layouts.
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_drop_down_login, 0)
        setOnClickListener { showChoices() }
    }

    /** Sets the list title, the entries (key to label, in order) and the selected key. */
    fun setArrayData(title: String, entries: Map<String, String>, selectedKey: String) {
        this.title = title
        // A copy in the given order, so later changes to the caller's map do not show here.
        this.entries = LinkedHashMap(entries)
        select(selectedKey)
    }

    /** [callback] gets the position and the entry the user picks. */
    fun setOnSectionCallback(callback: (Int, Map.Entry<String, String>) -> Unit) {
        sectionCallback = callback
    }

    private fun select(key: String) {
        // With no entries both the key and the shown label are empty.
        selectedKey = if (entries.containsKey(key)) key else entries.keys.firstOrNull() ?: ""
        text = entries[selectedKey] ?: ""
    }

    private fun showChoices() {
        // Nothing to choose, so a tap does nothing.
        if (entries.isEmpty()) return
        val inflater = LayoutInflater.from(context)
        // Each tap builds a fresh dialog and rows, so the check mark always follows the current
        // selection.
        val dialog = BottomSheetDialog(context)
        val list = DialogLoginSingleChoiceListBinding.inflate(inflater)
        list.title.text = title
        entries.entries.forEachIndexed { position, entry ->
            val item = SpinnerDropdownItemBinding.inflate(inflater, list.items, true)
            item.radiobutton.text = entry.value
            item.radiobutton.isChecked = entry.key == selectedKey
            item.radiobutton.setOnClickListener {
                // Selects first, so the callback already sees the new selectedKey. position counts
                // in the entries' order.
                select(entry.key)
                sectionCallback?.invoke(position, entry)
                dialog.dismiss()
            }
        }
        list.closeDialog.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(list.root)
        dialog.show()
    }
}
