/*
 * Base ViewModel whose CompositeDisposable collects subclass Rx subscriptions and disposes them
 * all when the ViewModel is cleared.
 */
package app.ads.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

abstract class BaseViewModel : ViewModel() {

    val disposables = CompositeDisposable()

    override fun onCleared() {
        if (Timber.treeCount > 0) Timber.d("vm cleared")
        disposables.dispose()
    }

}
