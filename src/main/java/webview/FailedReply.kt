package webview

import outcome.ResultBox
import outcome.ResultUtil

object FailedReply
{

    // Hands a failed reply of the named API's channel to its callback.
    @JvmStatic
    fun reportFailure(error : Throwable, apiName : String, callback : Any?)
    {
        CallbackDispatcher.dispatch(apiName, callback, ResultBox.wrap(ResultUtil.failure(error)))
    }

}
