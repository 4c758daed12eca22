/*
 * Default scheduler store: work runs on RxJava's io scheduler and results are delivered on the
 * Android main thread.
 */
package app.util.store

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DefaultStore : LocalStore {
    override fun io() = Schedulers.io()

    override fun ui() = AndroidSchedulers.mainThread()
}
