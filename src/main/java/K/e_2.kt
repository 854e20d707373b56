package K

import outcome.ResultBox
import outcome.ResultUtil
import webview.CallbackDispatcher

object e_2
{

    // Hands a failed reply of the named API's channel to its callback.
    @JvmStatic
    fun l(error : Throwable, apiName : String, callback : Any?)
    {
        CallbackDispatcher.dispatch(apiName, callback, ResultBox.wrap(ResultUtil.failure(error)))
    }

}
