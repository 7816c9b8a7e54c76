/*
 * Shows a root cause analysis text for a named monitor. onCreate copies the "rca_content" and
 * "name" arguments into fields, and onCreateView inflates the view binding. onViewCreated then
 * puts the name in a text view and renders the analysis as HTML in a WebView, placed after a fixed
 * style block.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails.rca

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calvodex.apm.R
import com.calvodex.apm.databinding.FragmentRootCauseAnalysisBinding

class RootCauseAnalysisFragment:Fragment() {
    private var rca:String?=null
    private var name:String?=null
    private lateinit var binding:FragmentRootCauseAnalysisBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments both fields stay null, and the name view then shows empty text.
        arguments?.let {
            rca=it.getString("rca_content")
            name=it.getString("name")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding=FragmentRootCauseAnalysisBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.monitorName.text=name
        val style = "<style>" +
                "  * {" +
                "  text-align: left; " +
                "  font: normal normal normal 15px/22px Roboto; " +
                "  letter-spacing: 0px; " +
                "  color : "+getString(R.color.Lt_font_black)+
                "  background: "+getString(R.color.Lt_color_surface)+
                "  opacity: 1; } </style>"

        // The analysis is inserted into the markup as it is, so it is rendered as HTML. A null
        // value is templated as the literal text null.
        val body = "<body style=\"margin: 0; padding: 0; padding-bottom: 25px;\">$rca</body>"
        binding.contentWebView.scrollBarStyle=View.SCROLLBARS_INSIDE_OVERLAY
        binding.contentWebView.loadDataWithBaseURL("", style + body, "text/html", "UTF-8", "")
    }
}
