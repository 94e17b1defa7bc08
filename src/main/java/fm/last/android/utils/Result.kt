/*
 * Holds either a successful value or the throwable behind a failure.
 */
package fm.last.android.utils

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Failure<out T>(val throwable: Throwable) : Result<T>()
}
