package app.util.store

import io.reactivex.Scheduler

/** The schedulers the view models work and deliver on. */
interface LocalStore {
    fun io(): Scheduler

    fun ui(): Scheduler
}
