/*
 * Shows a settings screen that lists the current connection's login details, optional product
 * details and a support contact, all built as rows added at runtime to a container in the inflated
 * layout. onViewCreated shows the loader, then waits in a lifecycle coroutine on
 * ServerDetailsObject.fetchServerDetails before appending a title and key/value rows for each
 * section, and finally swaps the loader for the content. The companion builders make three kinds
 * of row: a plain 40/60 label/value row, a masked value with an eye toggle for the username key,
 * or a blue clickable value when a listener is given. The support mail row calls callSupportMail,
 * which opens an email chooser with a prefilled body unless stored flags stop it.
 */
package com.calvodex.apm.modules.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calvodex.apm.R
import com.calvodex.apm.databinding.FragmentServerDetailsBinding
import com.calvodex.apm.utils.api_utils.getAppDelegate
import com.calvodex.apm.utils.application.AppDelegate
import kotlinx.coroutines.launch
import module.login.ui.utilities.LoginHelper

class ServerDetailsFragment : Fragment() {
    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentServerDetailsBinding
    /**
     * Taken when the fragment is constructed; its server name, port and user name are read later
     * in onViewCreated.
     */
    private  val appIns = AppDelegate.getAppDelegateInstance()

    companion object{

        // For getting title view
        private fun getTitleView(
            context: Context,
            title: String,
            topPadding: Int? = null
        ): TextView {
            val titleTextView = TextView(context).apply {
                text = title
                setTextAppearance(R.style.TextAppearance_apm_title)
                setTextColor(ContextCompat.getColor(context, R.color.Lt_font_black))
                // With no topPadding the view keeps its default padding; the first section title
                // is added this way, and later titles pass 30dp to push them away from the rows
                // above.
                if (topPadding != null) {
                    setPadding(paddingLeft, topPadding, paddingRight, paddingBottom)
                }
            }
            return titleTextView
        }

        // For getting Key Value data
        private fun getKeyValuePair(
            context: Context,
            topPadding: Int,
            key: String,
            value: String?,
            valueClickListener: (() -> Unit)? = null
        ) :LinearLayout {
            val statusRowLayout = LinearLayout(context)
            // Only filled and attached in the username branch, where it holds the masked value and
            // the eye icon side by side.
            val layoutOfPasswordAndReactButton = LinearLayout(context)

            statusRowLayout.apply {
                // Children use width 0 with weights 0.4 and 0.6, so together they fill exactly the
                // whole row width.
                weightSum = 1.0f
                setPadding(paddingLeft  , topPadding, paddingRight,paddingBottom)
            }

            TextView(context).apply {
                text = key
                setTextAppearance(R.style.TextAppearance_apm_content)
                setTextColor(ContextCompat.getColor(context, R.color.Lt_font_black_light)
                )

                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).also {
                    it.weight = 0.4f
                }
                // 30 here is raw pixels, not dp, leaving a gap between the label and the value.
                setPadding(paddingLeft,paddingTop,30,paddingBottom)
                statusRowLayout.addView(this)
            }
            // The match is on the displayed label text, so masking applies only if the resource
            // passed as key reads "username" in any letter case.
            if(key.equals("username", ignoreCase = true)){
                layoutOfPasswordAndReactButton.layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).also {
                    it.weight = 0.6f
                }
                val valueTextView=TextView(context).apply {
                    // Initial masked text: "admin" (5 chars) gives "a•••••n", "root" (4 chars)
                    // gives "•••••", and a null value gives an empty string.
                    text = if(value!=null){
                        if(value.length>4){
                            "${value.first()}•••••${value.last()}"
                        }else{
                            "•••••"
                        }
                    }else ""
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.Lt_font_black
                        )
                    )
                    // This view has no layout params of its own, so it wraps its text inside the
                    // 0.6-weighted container; the 40px right padding separates it from the icon.
                    setPadding(paddingLeft,paddingTop,40,paddingBottom)
                }
                // Captured by the click lambda, so each username row keeps its own toggle state;
                // it starts masked and is not saved across view recreation.
                var isTextVisible=false
                val eyeReactImageButton=ImageView(context).apply {
                    setImageResource(R.drawable.ic_visibility_on)
                    ImageViewCompat.setImageTintList(
                        this,
                        ContextCompat.getColorStateList(
                            context,
                            R.color.text_tertiary
                        )
                    )
                    setOnClickListener {
                        isTextVisible = !isTextVisible

                        // When revealed, the raw value is shown. When masked again after a toggle,
                        // a null or empty value shows "•••••" instead of the empty text shown at
                        // first.
                        val displayText = if (isTextVisible) {
                            value
                        } else {
                            if(value!=null && value.isNotEmpty())
                            {
                                if(value.length>4) {
                                    "${value.first()}•••••${value.last()}"
                                }
                                else{
                                    "•••••"
                                }
                            }
                            else "•••••"
                        }
                        valueTextView.text = displayText

                        // The icon shows the "off" eye while the text is revealed, offering to
                        // hide it again.
                        setImageResource(
                            if (isTextVisible ) R.drawable.ic_visibility_off
                            else R.drawable.ic_visibility_on
                        )
                        // The tint is set again after swapping the image so the new drawable keeps
                        // the tertiary colour.
                        ImageViewCompat.setImageTintList(
                            this,
                            ContextCompat.getColorStateList(
                                context,
                                R.color.text_tertiary
                            )
                        )
                    }

                }
                layoutOfPasswordAndReactButton.addView(valueTextView)
                layoutOfPasswordAndReactButton.addView(eyeReactImageButton)
                statusRowLayout.addView(layoutOfPasswordAndReactButton)

            }
            else
            {
                // Any other key gets a single value view; a null value shows empty text.
                TextView(context).apply {
                    text = value
                    setTextAppearance(R.style.TextAppearance_apm_content)
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.Lt_font_black
                        )
                    )
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).also {
                        it.weight = 0.6f
                    }
                    // Only rows given a listener become blue and clickable. In this file, only the
                    // support mail row passes one.
                    if (valueClickListener != null) {
                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.Lt_font_blue
                            )
                        )
                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.Lt_font_blue
                            )
                        )
                        setOnClickListener {
                            valueClickListener.invoke()
                        }
                    }

                    statusRowLayout.addView(this)
                }
            }

            return statusRowLayout }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without the container, so no parent layout params apply to the root.
        binding = FragmentServerDetailsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The loader stays visible and the content hidden until the coroutine below finishes
        // adding every row.
        binding.loader.visibility = View.VISIBLE
        binding.content.visibility = View.GONE

        // Generating linear layouts dynamically while fetching data from api
        val mapOfLoginDetails = mapOf(
            R.string.apm_server_name to appIns.serverName,
            R.string.apm_port to appIns.serverPort,
            R.string.apm_username to appIns.userName
        )
        // 8dp converted to pixels for the row top padding; at a density of 3.0 this is 24px, and
        // the 30dp heading padding below becomes 90px.
        val attributesOfLinearLayoutPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        val attributesOfLinearLayoutHeading = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, resources.displayMetrics).toInt()

        // Rows are built only after fetchServerDetails returns, so hasData, productDetailsData and
        // buildNumber are read after the fetch. The login map values, however, were read before it
        // started.
        lifecycleScope.launch {
            ServerDetailsObject.fetchServerDetails()
            binding.keyValuePair.apply {
                addView(
                    getTitleView(
                        requireContext(),
                        getString(R.string.login_details)
                    )
                )
                // mapOf keeps insertion order, so the rows appear as server name, port, then
                // username, with the username row masked.
                mapOfLoginDetails.forEach { content ->
                    addView(
                        getKeyValuePair(
                            requireContext(),
                            attributesOfLinearLayoutPadding,
                            getString(content.key),
                            content.value
                        )
                    )
                }

                // The product section is added only when the fetch reported data. Its keys are
                // passed to getString, so they must be string resource ids.
                if (ServerDetailsObject.hasData) {
                    addView(
                        getTitleView(
                            requireContext(),
                            getString(R.string.apm_product_details),
                            attributesOfLinearLayoutHeading
                        )
                    )
                    ServerDetailsObject.productDetailsData.forEach { content ->
                        addView(
                            getKeyValuePair(
                                requireContext(),
                                attributesOfLinearLayoutPadding,
                                getString(content.key),
                                content.value
                            )
                        )
                    }
                }

                // The support section is always added, whatever the fetch result.
                addView(
                    getTitleView(
                        requireContext(),
                        getString(R.string.support_details),
                        attributesOfLinearLayoutHeading
                    )
                )
                // The trailing lambda becomes valueClickListener. The "mail" label does not match
                // "username", so this takes the clickable plain-value branch.
                addView(
                    getKeyValuePair(
                        requireContext(),
                        attributesOfLinearLayoutPadding,
                        getString(R.string.mail),
                        getString(R.string.aboutus_emailid),
                    ) {
                        callSupportMail()
                    }
                )

            }
            // Runs only after all the addView calls, so the content appears fully built.
            binding.loader.visibility = View.GONE
            binding.content.visibility = View.VISIBLE
        }
    }

    internal fun callSupportMail() {
        // The flag defaults to "false" when unset. When the demo connection flag reads "true", the
        // method does nothing at all.
        if(LoginHelper.readEncryptedValueForLogin(requireContext(), "isDemoConnected", "false")!="true") {
            // Defaults to "true"; any other stored value means the intent below is built but never
            // launched.
            val reply = getAppDelegate().readEncryptedValue("allow_url", "true")
            val to = resources.getString(R.string.support_emailaddress)
            // trimIndent strips the shared leading indentation. The OS release and
            // ServerDetailsObject.buildNumber are read when the mail is composed, not when the
            // screen was built.
            val emailBody = """
                Hi

                ------------
                App Version : 2.7.1
                Android OS Version : ${Build.VERSION.RELEASE} 
                Applications Manager build number : ${ServerDetailsObject.buildNumber}
                Sent from my Android.
            """.trimIndent()

           // ACTION_SENDTO with a bare "mailto:" URI limits the handlers to email apps. The
           // recipient goes in EXTRA_EMAIL as an array, as that extra requires.
           val emailIntent = Intent(Intent.ACTION_SENDTO)
           emailIntent.data = Uri.parse("mailto:")
           emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
           emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Regarding Applications Manager Android App")
           emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody)
           // The composer opens as its own document task and is not kept in the history stack once
           // the user leaves it.
           emailIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
           // If no email app can handle the chooser, the ActivityNotFoundException is caught and
           // the click simply has no effect.
           try {
               if (reply == "true") {
                   startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"))
               }
           } catch (e: ActivityNotFoundException) {
               // cannot send email for some reason
           }
       }
   }
}
