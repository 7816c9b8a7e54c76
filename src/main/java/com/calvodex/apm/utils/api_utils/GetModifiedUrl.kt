/*
 * Drops every query parameter whose text contains "apikey" in any case. For example,
 * "?a=1&apiKey=x&b=2" becomes "?a=1&b=2". A URL without a query is returned as is.
 */
package com.calvodex.apm.utils.api_utils

import java.net.URL

fun getModifiedUrl(url: URL): String {
    val query = url.query
    return if (!query.isNullOrEmpty()) {
        val params = query.split("&".toRegex()).dropLastWhile { it.isEmpty() }
        val modifiedQuery = StringBuilder()
        for (param in params) {
            if (!param.contains("apikey", ignoreCase = true)) {
                (modifiedQuery.append(param).append("&"))
            }
        }
        val modifiedUrl = url.toString().replace(query, modifiedQuery.toString())
        // Each kept parameter is followed by "&", so the last one is trimmed here.
        return if (modifiedUrl.endsWith("&")) modifiedUrl.substring(0, modifiedUrl.length - 1) else modifiedUrl
    } else {
        url.toString()
    }
}
