/*
 * Turns an exception into a user-facing message. It starts from a localized unknown-error text and
 * appends the exception's simple class name and message. Several known network and server cases
 * then replace the whole text. Strings are read from the running AppDelegate, so one must exist
 * before any call.
 */
package com.calvodex.apm.utils.api_utils

import com.calvodex.apm.R
import com.calvodex.apm.utils.application.AppDelegate
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import okhttp3.internal.http2.ConnectionShutdownException

/**
 * The running application, looked up on each use (a host that starts a new application, as the
 * tests do, gets the new one).
 */
val appDelegate get() = AppDelegate.getAppDelegateInstance()

/**
 * The JvmName is needed because the property getter above already compiles to getAppDelegate() on
 * the JVM.
 */
@JvmName("appDelegateOf")
fun getAppDelegate(): AppDelegate = AppDelegate.getAppDelegateInstance()

fun getCustomExceptionMessage(exception: Exception): String {
    var message = appDelegate.getString(R.string.unknown_exception)
    try {
        val exceptionName = if (exception.javaClass.simpleName.isNullOrEmpty()) {
            ""
        } else {
            exception.javaClass.simpleName
        }
        val exceptionMessage = if (exception.message.isNullOrEmpty()) {
            ""
        } else {
            exception.message
        }
        // Example: an IllegalStateException with message "bad" appends "\n(IllegalStateException :
        // bad)". With no message, only the class name is appended. An anonymous class has an empty
        // simple name, so it appends just its message.
        if (exceptionName.isNullOrBlank() && exceptionMessage.isNullOrBlank()) {

        } else if (exceptionName!!.isNotBlank()) {
            if (exceptionMessage!!.isNotBlank()) {
                message += "\n($exceptionName : $exceptionMessage)"
            } else {
                message += "\n($exceptionName)"
            }
        } else {
            message += "\n($exceptionMessage)"
        }
    } catch (_: java.lang.Exception) {
    }
    // These checks run after the detail is built and overwrite it, and the first match wins. An
    // UnknownHostException whose message contains "Access Denied" therefore shows that raw
    // message. A null message becomes "null" here, so it matches neither text.
    if (exception is IOException && exception.message.toString().contains("Access Denied")) {
        message = exception.message.toString()
    } else if (exception is IOException && exception.message.toString()
            .contains("This feature is disabled for online demo")
    ) {
        message = exception.message.toString()
    } else if (exception is UnknownHostException) {
        message = appDelegate.getString(R.string.unknown_host_exception)
    } else if (exception is InterruptedIOException) {
        message = appDelegate.getString(R.string.timeout_exception)
    } else if (exception is ConnectionShutdownException) {
        message = appDelegate.getString(R.string.connection_shutdown_exception)
    } else if (exception is ConnectException) {
        message = appDelegate.getString(R.string.connection_shutdown_exception)
    }
    return message
}

/**
 * The extension form needs its own JvmName, since it would otherwise clash on the JVM with the
 * top-level function taking the same Exception.
 */
@JvmName("customExceptionMessageOf")
fun Exception.getCustomExceptionMessage(): String = getCustomExceptionMessage(this)
