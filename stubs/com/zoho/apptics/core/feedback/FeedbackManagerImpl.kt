// Stand-in for the outside analytics SDK's feedback store and sender (not served by any
// registry): feedback rows and their attachments waiting to be sent, and a sender that keeps
// what it is given in memory instead of sending it to the service (none is reachable). Only the
// members the project's in-tree SDK files use.
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.network.AppticsResponse
import org.json.JSONObject

class FeedbackEntity(val rowId: Int) {
    /** -1 until the service has accepted the feedback. */
    var feedbackId: Long = -1
    var syncFailedCounter = 0
}

class AttachmentEntity(val rowId: Int, val feedbackRowId: Int) {
    var syncFailedCounter = 0
}

class FeedbackDao {
    private val rows = mutableListOf<FeedbackEntity>()

    fun getFeedback(rowId: Int): FeedbackEntity? = synchronized(rows) { rows.firstOrNull { it.rowId == rowId } }

    fun update(entity: FeedbackEntity) = synchronized(rows) {
        rows.removeAll { it.rowId == entity.rowId }
        rows += entity
    }

    fun delete(entity: FeedbackEntity) = synchronized(rows) { rows.removeAll { it.rowId == entity.rowId } }
}

class AttachmentDao {
    private val rows = mutableListOf<AttachmentEntity>()

    fun getAttachments(feedbackRowId: Int): List<AttachmentEntity> = synchronized(rows) { rows.filter { it.feedbackRowId == feedbackRowId } }

    fun update(entity: AttachmentEntity) = synchronized(rows) {
        rows.removeAll { it.rowId == entity.rowId }
        rows += entity
    }

    fun delete(entity: AttachmentEntity) = synchronized(rows) { rows.removeAll { it.rowId == entity.rowId } }

    /** Drops the feedback's attachments that failed to send three times or more. */
    fun deleteAttachmentsWithFailureThreshold(feedbackRowId: Int) =
        synchronized(rows) { rows.removeAll { it.feedbackRowId == feedbackRowId && it.syncFailedCounter >= 3 } }
}

interface FeedbackManager

class FeedbackManagerImpl : FeedbackManager {
    val sentFeedback = mutableListOf<FeedbackEntity>()
    val sentAttachments = mutableListOf<AttachmentEntity>()

    /** Accepts the feedback under a new id ("feedid"). */
    suspend fun sendFeedback(feedback: FeedbackEntity): AppticsResponse = synchronized(sentFeedback) {
        sentFeedback += feedback
        AppticsResponse(true, JSONObject().put("feedid", sentFeedback.size.toLong()))
    }

    suspend fun sendAttachment(feedback: FeedbackEntity, attachment: AttachmentEntity): AppticsResponse = synchronized(sentAttachments) {
        sentAttachments += attachment
        AppticsResponse(true, JSONObject())
    }
}
