// Stand-in for the outside analytics SDK's database (not served by any registry): the stores of
// feedback waiting to be sent, kept in memory. Only the members the project's in-tree SDK files
// use.
package com.zoho.apptics.core

import com.zoho.apptics.core.feedback.AttachmentDao
import com.zoho.apptics.core.feedback.FeedbackDao

class AppticsDB {
    val feedbackDao = FeedbackDao()
    val attachmentDao = AttachmentDao()
}
