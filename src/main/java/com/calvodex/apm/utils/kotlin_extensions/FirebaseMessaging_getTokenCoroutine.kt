/*
 * Bridges the Firebase Messaging token task into a suspend call that resumes with the token on
 * success. A failed task also resumes normally, with an empty string instead of an exception.
 */
package com.calvodex.apm.utils.kotlin_extensions

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun FirebaseMessaging.getTokenCoroutine(): String{
    return suspendCancellableCoroutine{ continuation ->
        this.token.addOnSuccessListener {
            continuation.resume(it)
        }.addOnFailureListener {
            continuation.resume("")
        }
    }
}
