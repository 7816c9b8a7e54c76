/*
 * Shows a bottom sheet where the user picks how long a monitor stays unmanaged or has its alarms
 * suppressed, either from preset radio options or a custom date and time, and reports the choice
 * through a listener. Callers pass the title, name and listener through the setters before the
 * view is built. onCreateDialog keeps the dialog, onCreateView inflates the binding and styles the
 * window, and onViewCreated fills in the text and wires the clicks. A preset is converted to
 * milliseconds and sent at once, while a custom choice goes from the date picker to the time
 * picker to handleDateTimeSelection, which all share one calendar. onDismiss reports false on
 * every dismissal, including after the buttons have already reported.
 */
package com.calvodex.apm.utils

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calvodex.apm.R
import com.calvodex.apm.databinding.BottomSheetActionsBinding
import com.calvodex.apm.modules.common.convertTimeToMilliseconds
import com.calvodex.apm.utils.api_utils.appDelegate
import com.calvodex.apm.utils.application.AppDelegate

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class BottomSheetDialogClass : BottomSheetDialogFragment() {

    /**
     * Kept from onCreateDialog, which runs before onCreateView, so that onCreateView can make the
     * window background transparent and set its dim amount.
     */
    private lateinit var dialog: BottomSheetDialog
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private var onDateTimeSelectedListener: OnDateTimeSelectedListener? = null
    /**
     * Both values stay empty unless setMonitorTitle is called before onViewCreated reads them; a
     * title containing "unmanage" in any case selects the unmanage button label and the
     * data-collection wording.
     */
    private var monitorTitle = ""
    private var monitorName = ""

    /**
     * Assigned in onCreateView, so any method that touches it before then throws.
     */
    lateinit var binder: BottomSheetActionsBinding
    /**
     * Becomes true only after handleDateTimeSelection finishes; until then the action button
     * refuses to proceed while the custom picker is visible.
     */
    private var date_time_content=false
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        return dialog
    }
    /**
     * Both are read when the fragment is constructed; the calendar starts in the server zone and
     * holds the date and time chosen in both pickers.
     */
    val timezone= AppDelegate.appDelegateInstance.serverTimeZone
    val calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val parent = view.parent as View
        // The sheet's behavior is attached to the container that holds this view, so it is looked
        // up from the parent and not from the view itself.
        bottomSheetBehavior = BottomSheetBehavior.from(parent)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        val screenHeight = resources.displayMetrics.heightPixels
        // A peek height equal to the screen height means the collapsed state already shows the
        // whole sheet.
        bottomSheetBehavior.peekHeight = screenHeight

        binder.unmanageSubtitle.text = monitorName

        binder.unmanageTitle.text = monitorTitle

        if (monitorTitle.contains("unmanage", ignoreCase = true))
            binder.unmanageButton.text =getString(R.string.unmanage)
        else
            binder.unmanageButton.text = getString(R.string.suppress_alarms_popup_button_text)





        // Initial summary before any option is chosen, for example "db1 will be unmanaged and data
        // will not be collected Forever" with "db1" and "Forever" in bold.
        makeTextBold(monitorName, "Forever",getStaticText())




        binder.closeFeedback.setOnClickListener {
            onDateTimeSelectedListener?.onBottomSheetDismissed(false)
            dismiss()
        }
        binder.timeIntervalRadioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            binder.timeIntervalRadioGroup.jumpDrawablesToCurrentState()
            val checked = radioGroup.findViewById<RadioButton>(checkedId)
            // This shadows the lambda's view id with the child's position in the group, so the
            // index counts every child in the layout, radio or not, and a preset is identified by
            // where it sits.
            val checkedId = radioGroup.indexOfChild(checked)
            val timeIntervalStr = checked.text.toString()
            // The option at index 7 lets the user pick a custom date and time
            if (checkedId == 7) {
                binder.dateTimePicker.visibility = View.VISIBLE
                binder.selectedTimeViewLayout.visibility = View.INVISIBLE
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                binder.unmanageButton.isClickable = true
            } else {
                binder.unmanageButton.isClickable = true
                binder.selectedTimeViewLayout.visibility = View.VISIBLE
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                makeTextBold(monitorName, timeIntervalStr,getStaticText())
                binder.dateTimePicker.visibility = View.GONE
                // The preset's index and label are turned into milliseconds and sent at once, so
                // no confirmation is needed before the listener hears the value.
                val timeInMilliseconds =
                    convertTimeToMilliseconds(false, checkedId, timeIntervalStr)


                onDateTimeSelectedListener?.onDateTimeSelected(timeInMilliseconds)
            }
        }

        // The date label opens the date picker, which then opens the time picker; the time label
        // opens only the time picker and keeps whatever date the calendar already holds.
        binder.toDateLabel.setOnClickListener {
            showDateTimePicker()
        }
        binder.toTimeLabel.setOnClickListener {
            showTimePicker()
        }

        binder.unmanageButton.setOnClickListener {
            // The check blocks confirmation only on the custom path; preset choices have already
            // been reported, so they can be confirmed directly.
            if (binder.dateTimePicker.isVisible && !date_time_content)
                Toast.makeText(context,"Please choose both Date and Time",Toast.LENGTH_SHORT).show()
            else {
                onDateTimeSelectedListener?.onBottomSheetDismissed(true)
                dismiss()
            }
        }
    }

    /**
     * Both phrases begin and end with a space, so they join the name and the time without extra
     * spacing in makeTextBold.
     */
    private fun getStaticText():String{
       return if(monitorTitle.contains("unmanage",true))
           " will be unmanaged and data will not be collected "
        else
            " will be unmanaged and alarms will be suppressed "
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binder = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_actions, container, false)
        // If the night flag is undefined, the sheet counts as light and the window is dimmed at
        // 0.5 rather than 0.3.
        val isDarkMode = when (resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            else -> false
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
         val alpha = if (isDarkMode) {
         0.3f
         } else {
         0.5f
         }
          dialog.window?.setDimAmount(alpha)
        return binder.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any exception thrown by the listener is swallowed, so dismissal always completes.
        try {
            onDateTimeSelectedListener?.onBottomSheetDismissed(false)
        } catch (_: Exception) {
        }
    }


    private fun showDateTimePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // The picker opens on the calendar's current day, writes the chosen fields back into the
        // shared calendar, shows the date, and chains straight into the time picker.
        DatePickerDialog(
            requireContext(),
            R.style.TimePickerTheme,
            { _, selectedYear, selectedMonth, selectedDay ->
                calendar.set(Calendar.YEAR, selectedYear)
                calendar.set(Calendar.MONTH, selectedMonth)
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay)

                val formattedDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.time)
                binder.toDateLabel.text = formattedDate
                showTimePicker()
            },
            year, month, day
        ).apply {
            // A minimum one second before now stops past days from being chosen while today stays
            // selectable.
            datePicker.minDate = System.currentTimeMillis() - 1000
            show()
        }
    }

    private fun showTimePicker() {
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // The final true gives a 24-hour clock, which matches the HH:mm format used afterward.
        TimePickerDialog(
            requireContext(),
            R.style.TimePickerTheme,
            { _, selectedHour, selectedMinute ->
                calendar.set(Calendar.HOUR_OF_DAY, selectedHour)
                calendar.set(Calendar.MINUTE, selectedMinute)
                handleDateTimeSelection()
            },
            hour, minute, true
        ).show()
    }

@SuppressLint("SetTextI18n", "ResourceAsColor")
private fun handleDateTimeSelection() {
    binder.selectedTimeViewLayout.visibility = View.VISIBLE

    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    try {
        // From here the calendar's fields are formatted into wall-clock text, and that text is
        // parsed once for display and once in the server zone for the callback.
        calendar.timeZone = TimeZone.getDefault()

        val currentDate = dateFormat.format(calendar.time)
        val currentTime = timeFormat.format(calendar.time)
        val timeCombined = "$currentDate $currentTime"

        val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        dateTimeFormat.timeZone = TimeZone.getDefault()

        val convertedDate = dateTimeFormat.parse(timeCombined)
        val selectedTimeInMillis = convertedDate?.time

        selectedTimeInMillis?.let {
            val selectedTimezone = TimeZone.getTimeZone(appDelegate.serverTimeZone)
            // The server zone id is placed in the pattern as literal quoted text, so it appears in
            // the summary as written.
            val formattedDateTime = SimpleDateFormat("EEE MMM dd HH:mm:ss '${selectedTimezone.id}' yyyy", Locale.getDefault()).format(it)

            val monitorName = this.monitorName
            makeTextBold(monitorName, formattedDateTime,getStaticText()+"until ")

            binder.toDateLabel.text = currentDate
            binder.toDateLabel.setTextColor(resources.getColor(R.color.picker_text_color))
            binder.toTimeLabel.setTextColor(resources.getColor(R.color.picker_text_color))
            binder.toTimeLabel.text = currentTime

            // Parse the selected date and time again in the server time zone
            val plainCalendar = Calendar.getInstance()
            // The same wall-clock text is parsed again in the server zone; with a server zone two
            // hours ahead of UTC, 10:30 becomes the instant 08:30 UTC.
            dateTimeFormat.timeZone = TimeZone.getTimeZone(AppDelegate.appDelegateInstance.serverTimeZone)
            val finalDate = dateTimeFormat.parse(timeCombined)
            val finalTimeInMillis = finalDate?.time

            // Send time in milliseconds via the callback
           onDateTimeSelectedListener?.onDateTimeSelected(finalTimeInMillis)
            binder.unmanageButton.isClickable = true
            // Any exception in this block skips the callback and leaves the flag unchanged, so the
            // action button keeps asking for both date and time.
            date_time_content = true
        }
    } catch (e: Exception) {
    }
}

    // Method to set the listener
    fun setOnDateTimeSelectedListener(listener: OnDateTimeSelectedListener) {
        onDateTimeSelectedListener = listener
    }

    /**
     * This must be called before the view is created, because onViewCreated reads both values only
     * once.
     */
    fun setMonitorTitle(monitorTitle: String, monitorName: String) {
        this.monitorTitle = monitorTitle
        this.monitorName = monitorName
    }


    /**
     * The text is built as first, third, second, and the first and last parts are made bold; with
     * "db1" and a 50-character third part, the bold spans are 0 to 3 and 53 to the end.
     */
    private fun makeTextBold(first: String, second: String, third: String) {
        // Combine the strings
        val fullText =
            "$first$third$second"

        // Create a SpannableString from the full text
        val spannableString = SpannableString(fullText)

        // Apply bold style to the first part
        val firstEndIndex = first.length
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            firstEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Apply bold style to the second part, which follows the third
        val thirdStartIndex = firstEndIndex + third.length
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            thirdStartIndex,
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Set the SpannableString to the TextView
        binder.selectedTimeView.text = spannableString
    }

  override fun onPause() {
        super.onPause()


        // Leaving the screen closes the sheet, which also triggers onDismiss and reports false.
        dismiss()
    }




}
