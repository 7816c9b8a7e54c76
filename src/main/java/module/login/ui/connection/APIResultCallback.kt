package module.login.ui.connection

/** Results of the requests that [AsyncTaskClass] runs, delivered on the main thread. */
interface APIResultCallback {
    fun onTaskCompleted(result: String)
    fun onErrorResponse(exception: Exception)
    /**
     * Like onErrorResponse, but also carries a ping outcome that may be null.
     */
    fun onSaveErrorResponse(exception: Exception, pingResult: Boolean?)
}
