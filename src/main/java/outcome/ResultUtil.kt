package outcome

object ResultUtil
{

    // A failed Kotlin Result, boxed
    @JvmStatic
    fun failure(error : Throwable) : Any = Result.failure<Unit>(error)

}
