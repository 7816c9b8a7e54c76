/*
 * Sends one stored feedback record and then its attachments as a retrying background job. The row
 * id comes from input data. An unsent record is posted first and the returned feed id is saved on
 * it, so later runs go straight to the attachments. Failure counts persist in the database between
 * runs, and the record is deleted once no attachments remain.
 */
package com.zoho.apptics.core.feedback

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.di.AppticsCoreGraph

internal class SendFeedbackWorker(
    private val context: Context,
    private val workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    private val appticsDB: AppticsDB
    private val feedbackManager: FeedbackManagerImpl by lazy { AppticsCoreGraph.feedbackManager as FeedbackManagerImpl }

    /**
     * If the core graph is not yet set up in this process, it is given the context here before the
     * database is taken from it.
     */
    init {
        if (!AppticsCoreGraph.isInitialized()) {
            AppticsCoreGraph.setAppContext(context)
        }
        appticsDB = AppticsCoreGraph.appticsDB
    }

    override suspend fun doWork(): Result {
        val rowId = workerParams.inputData.getInt("feedbackRowId", -1)
        if (rowId == -1) {
            return Result.failure()
        }
        val feedbackEntity = appticsDB.feedbackDao.getFeedback(rowId) ?: return Result.failure()
        // After three failed sends, the record is deleted, attachment cleanup runs for it, and the
        // job fails without retry.
        if (feedbackEntity.syncFailedCounter >= 3) {
            appticsDB.feedbackDao.delete(feedbackEntity)
            appticsDB.attachmentDao.deleteAttachmentsWithFailureThreshold(feedbackEntity.rowId)
            return Result.failure()
        }
        if (feedbackEntity.feedbackId != -1L) {
            return syncAttachments(feedbackEntity)
        }
        val feedbackResponse = feedbackManager.sendFeedback(feedbackEntity)
        // A failed response, or one without feedid, gives 0 and counts as a failed send; for
        // example, a counter of 2 becomes 3, and the next run deletes the record.
        val feedbackId = if (feedbackResponse.isSuccess) {
            feedbackResponse.dataJson.optLong("feedid")
        } else {
            0L
        }
        if (feedbackId == 0L) {
            feedbackEntity.syncFailedCounter += 1
            appticsDB.feedbackDao.update(feedbackEntity)
            return Result.retry()
        }
        feedbackEntity.feedbackId = feedbackId
        appticsDB.feedbackDao.update(feedbackEntity)
        return syncAttachments(feedbackEntity)
    }

    private suspend fun syncAttachments(feedbackEntity: FeedbackEntity): Result {
        appticsDB.attachmentDao.deleteAttachmentsWithFailureThreshold(feedbackEntity.rowId)
        val attachments = appticsDB.attachmentDao.getAttachments(feedbackEntity.rowId)
        if (attachments.isEmpty()) {
            appticsDB.feedbackDao.delete(feedbackEntity)
            return Result.success()
        }
        // Each attachment is tried once per run; a failure raises its stored counter instead of
        // stopping the loop.
        attachments.forEach {
            val response = feedbackManager.sendAttachment(feedbackEntity, it)
            if (response.isSuccess) {
                appticsDB.attachmentDao.delete(it)
            } else {
                it.syncFailedCounter += 1
                appticsDB.attachmentDao.update(it)
            }
        }
        // The list is read again so the job succeeds only when every attachment is gone; otherwise
        // it retries.
        val remainingAttachments = appticsDB.attachmentDao.getAttachments(feedbackEntity.rowId)
        return if (remainingAttachments.isEmpty()) {
            appticsDB.feedbackDao.delete(feedbackEntity)
            Result.success()
        } else
            Result.retry()
    }
}
