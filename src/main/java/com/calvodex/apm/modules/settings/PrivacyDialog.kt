package com.calvodex.apm.modules.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.calvodex.apm.R

/**
 * The context is used only to load the button font in onCreateView.
 */
class PrivacyDialog(private val dialogContext: Context) : DialogFragment() {
    private var cancelAction: ImageView? = null
    private var reviewAction: Button? = null
    private var callback: Callback? = null
    /**
     * The listeners read this field when tapped, so the callback can be set or replaced after the
     * view exists.
     */
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    interface Callback {
        fun onCustomize()
        fun onCancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.customized_user_content, container, false)
        reviewAction = view.findViewById<Button>(R.id.review_action)
        cancelAction = view.findViewById<ImageView>(R.id.privacy_close)
        reviewAction!!.setTypeface(
            ResourcesCompat.getFont(
                dialogContext,
                R.font.roboto_medium
            )
        )
        // setCallback must be called before the user taps either control; with no callback set, a
        // tap throws a NullPointerException.
        reviewAction!!.setOnClickListener(View.OnClickListener { v -> callback!!.onCustomize() })
        cancelAction!!.setOnClickListener(View.OnClickListener { v -> callback!!.onCancel() })
        return view
    }
}
