// Stand-in for the outside analytics SDK's object graph (not served by any registry): the
// application context and the shared database and feedback sender, made when the context is set.
// Only the members the project's in-tree SDK files use.
package com.zoho.apptics.core.di

import android.content.Context
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.feedback.FeedbackManager
import com.zoho.apptics.core.feedback.FeedbackManagerImpl

object AppticsCoreGraph {
    private var appContext: Context? = null

    lateinit var appticsDB: AppticsDB
        private set
    lateinit var feedbackManager: FeedbackManager
        private set

    fun isInitialized(): Boolean = appContext != null

    fun setAppContext(context: Context) {
        appContext = context.applicationContext ?: context
        appticsDB = AppticsDB()
        feedbackManager = FeedbackManagerImpl()
    }
}
