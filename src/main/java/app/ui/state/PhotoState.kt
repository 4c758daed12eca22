package app.ui.state

// Normalized State for the UI
sealed class PhotoState<out T> {

    data class Loading<T>(val isLoading: Boolean = true) : PhotoState<T>()

    data class Success<T>(val data: T) : PhotoState<T>()

    data class Error<T>(val throwable: Throwable) : PhotoState<T>()

}
