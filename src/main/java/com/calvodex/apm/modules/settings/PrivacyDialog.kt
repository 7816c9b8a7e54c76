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
 * The context is used only to load the button font in onCreateView. A dialog that the fragment
 * manager restores is made without one, and uses its own.
 */
class PrivacyDialog(private val dialogContext: Context? = null) : DialogFragment() {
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
                dialogContext ?: requireContext(),
                R.font.roboto_medium
            )
        )
        // A restored dialog has no callback until one is set again; until then a tap closes it.
        reviewAction!!.setOnClickListener(View.OnClickListener { v -> callback?.onCustomize() ?: dismiss() })
        cancelAction!!.setOnClickListener(View.OnClickListener { v -> callback?.onCancel() ?: dismiss() })
        return view
    }
}
