/*
 * Opens URLs in an external app and shows a toast when starting the activity throws. Helpers open
 * the privacy and LinkedIn links stored as string resources.
 */
package com.calvodex.commonsetting.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.calvodex.commonsetting.R

object UrlUtil {

    /**
     * Keeps the last toast so that a repeated failure cancels and replaces it instead of queuing
     * another.
     */
    private var toast: Toast? = null
    fun urlClicked(context: Context, url: String) {
        val uri = Uri.parse(url)
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets a non-activity context, such as the application, start the activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            toast?.cancel()
            toast = Toast.makeText(context, context.getString(R.string.app_not_found), Toast.LENGTH_SHORT)
            toast?.show()
        }
    }

    fun openLinkInInlineBrowser(context: Context, url: String) {
        SettingUtil.OpenLinkInBrowser(context, url)
    }

    fun privacyLinkClicked(context: Context) {
        urlClicked(context, context.getString(R.string.privacy_link))
    }

    fun linkedinClicked(context: Context) {
        // The resource keeps ampersands XML-escaped
        urlClicked(context, context.getString(R.string.linked_in_url).replace("&amp;", "&"))
    }
}
