/*
 * Shows a privacy settings screen with switches for shake-to-feedback, usage tracking and crash
 * reporting, plus a row that opens the privacy policy in a viewer app. onCreateView inflates the
 * layout and a custom action bar view, attaches the listeners and installs that view in the host
 * activity's action bar. onResume then sets each switch from the analytics library's current
 * state. onCheckedChanged passes each toggle back to the library, choosing the call by the
 * switch's view id.
 */
package com.calvodex.commonsetting.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.calvodex.commonsetting.R
import com.calvodex.commonsetting.databinding.FragmentPrivacyPBinding
import com.calvodex.commonsetting.utils.SettingUtil
import com.zoho.zanalytics.ShakeForFeedback
import com.zoho.zanalytics.ZAnalytics

class PrivacyFragmentPlugin : Fragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * This is assigned only inside initActionBar, and only when the fragment has an activity.
     */
    lateinit var actionBar:ActionBar

    var p: ActionBar.LayoutParams? = null
    var action_bar_view: View? = null
    var actionbarTitle: TextView? = null
    private lateinit var binding: FragmentPrivacyPBinding

    

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_p,container,false)

        // The custom title view is inflated with a null parent because it is attached to the
        // action bar, not to the fragment's container.
        val inflator: LayoutInflater =requireContext().getSystemService (Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        action_bar_view = inflator.inflate(R.layout.action_bar_p, null)
        p = ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        )
        actionbarTitle = action_bar_view!!.findViewById<View>(R.id.title) as TextView

        // The listeners are attached here, before onResume. The setChecked calls there therefore
        // run onCheckedChanged whenever a switch's shown state differs from the library's, and
        // that re-applies the value just read.
        modifyAppticsWidget()
        initActionBar()

        return binding.root
    }

    private fun modifyAppticsWidget() {
            binding.shakeOn.setOnCheckedChangeListener(this)
            binding.usageSwitch.setOnCheckedChangeListener(this)
            binding.crashSwitch.setOnCheckedChangeListener(this)

            binding.privacypolicyLayout.setOnClickListener {

                val uri: Uri = Uri.parse("https://www.vendor.example/privacy.html")

                val it = Intent(
                        Intent.ACTION_VIEW,
                        uri
                )
                startActivity(it)
            }

    }

    override fun onResume(){
        super.onResume()

        // This runs on every resume, so changes made elsewhere while the screen was hidden show up
        // when the user returns.
        binding.usageSwitch!!.setChecked(ZAnalytics.isEnabled())
        binding.crashSwitch!!.setChecked(ZAnalytics.getCrashReportingStatusForCurrentUser())
        binding.shakeOn.setChecked(ShakeForFeedback.isShakeForFeedbackOn())


    }


    private fun initActionBar() {
        val drawable: Drawable?
        try {
            if (activity != null) {

                // If the activity is not an AppCompatActivity or has no support action bar, this
                // throws. The catch below then leaves the action bar unchanged.
                actionBar = (activity as AppCompatActivity).supportActionBar!!




                if(SettingUtil.INSTANCE.application.getPackageName().equals("com.calvodex.oputils",ignoreCase = true)){
                    drawable = ResourcesCompat.getDrawable(requireActivity().resources, R.drawable.ic_arrow_back, null)
                }
                else{
                    drawable = ResourcesCompat.getDrawable(requireActivity().resources, R.drawable.ic_arrow_back, null)
                }
                // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags.
                // setDisplayHomeAsUpEnabled must therefore run afterwards to turn the up arrow
                // back on.
                actionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
                actionBar!!.setCustomView(action_bar_view, p)
                actionBar!!.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD)
                actionBar!!.setHomeAsUpIndicator(drawable)
                actionbarTitle?.setText(getString(R.string.title_privacy_settings))
                actionbarTitle?.setGravity(Gravity.START)
                actionBar!!.setDisplayHomeAsUpEnabled(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onCheckedChanged(
            buttonView: CompoundButton?,
            isChecked: Boolean
    ) {
       // The first clause dereferences buttonView, so a null view throws here. Only the three
       // switches registered in modifyAppticsWidget reach this method.
       if(buttonView!!.id == com.calvodex.commonsetting.R.id.shake_on){
           if(!isChecked){
               ShakeForFeedback.switchOff()
           }
           else{
               ShakeForFeedback.switchOn()
           }
       }
        else if(buttonView!!.id == com.calvodex.commonsetting.R.id.crash_switch){
           if(!isChecked){
              ZAnalytics.dontReportCrashForCurrentUser()
               binding!!.crashSwitch.setChecked(false)
           }
           else{
              ZAnalytics.reportCrashForCurrentUser()
               binding.crashSwitch.setChecked(true)
           }
        }
        else if(buttonView!!.id == com.calvodex.commonsetting.R.id.usage_switch){
            if(!isChecked){
               // The usage calls take the application from SettingUtil rather than this fragment's
               // context.
               ZAnalytics.disable(SettingUtil.INSTANCE.application)
                binding.usageSwitch.setChecked(false)
            }
            else{
               ZAnalytics.enable(SettingUtil.INSTANCE.application)
                binding.usageSwitch.setChecked(true)
            }
        }
    }




}
