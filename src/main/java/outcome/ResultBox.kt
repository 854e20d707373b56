package outcome

object ResultBox
{

    // Types a result made by ResultUtil as the Result<Unit> that the callbacks take.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun wrap(result : Any) : Result<Unit> = result as Result<Unit>

}
