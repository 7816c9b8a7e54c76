/*
 * States an API call can report: loading, success, no network, error, empty.
 */
package com.calvodex.apm.api

enum class ApiResult{
    LOADING,
    SUCCESS,
    NO_INTERNET,
    ERROR,
    NO_DATA
}
