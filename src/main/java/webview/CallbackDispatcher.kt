package webview

object CallbackDispatcher
{

    // Hands the result of a message on the named API's channel to the callback that waits for it.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun dispatch(apiName : String?, callback : Any?, result : Result<Unit>)
    {
        (callback as ((Result<Unit>) -> Unit)?)?.invoke(result)
    }

}
