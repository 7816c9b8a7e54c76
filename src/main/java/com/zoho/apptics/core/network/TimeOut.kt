/*
 * Declares a per-method timeout in milliseconds for connect, read and write.
 */
package com.zoho.apptics.core.network

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Runtime retention lets the interceptor read it through getAnnotation.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class TimeOut(
    val timeInMillis: Int
)
