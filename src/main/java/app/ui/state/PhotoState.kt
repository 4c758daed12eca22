/*
 * Represents a result as exactly one of three states: loading, success with data, or error with
 * its throwable.
 */
package app.ui.state

// Normalized State for the UI
sealed class PhotoState<out T> {

    data class LoadingState<T>(val isLoading: Boolean = true) : PhotoState<T>()

    data class SuccessState<T>(val data: T) : PhotoState<T>()

    data class ErrorState<T>(val throwable: Throwable) : PhotoState<T>()

}
