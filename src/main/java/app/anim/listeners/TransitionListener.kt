/*
 * Forwards each androidx Transition lifecycle event to its own optional lambda. A null lambda
 * ignores that event.
 */
package app.anim.listeners

import androidx.transition.Transition

/**
 * The constructor order is resume, pause, cancel, end, start, which differs from the order of the
 * overrides below, so positional arguments must follow this list.
 */
class TransitionListener(
    val resumeCallback: ((Transition) -> Unit)?,
    val pauseCallback: ((Transition) -> Unit)?,
    val cancelCallback: ((Transition) -> Unit)?,
    val endCallback: ((Transition) -> Unit)?,
    val startCallback: ((Transition) -> Unit)?) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) { startCallback?.invoke(transition) }
    override fun onTransitionEnd(transition: Transition) { endCallback?.invoke(transition) }
    override fun onTransitionCancel(transition: Transition) { cancelCallback?.invoke(transition) }
    override fun onTransitionPause(transition: Transition) { pauseCallback?.invoke(transition) }
    override fun onTransitionResume(transition: Transition) { resumeCallback?.invoke(transition) }
}
