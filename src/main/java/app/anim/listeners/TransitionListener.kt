package app.anim.listeners

import h.x.i_2

class TransitionListener(
    val resumeCallback: ((i_2) -> Unit)?,
    val pauseCallback: ((i_2) -> Unit)?,
    val cancelCallback: ((i_2) -> Unit)?,
    val endCallback: ((i_2) -> Unit)?,
    val startCallback: ((i_2) -> Unit)?) : i_2.d_2 {
    override fun a(transition: i_2) { startCallback?.invoke(transition) }
    override fun b(transition: i_2) { endCallback?.invoke(transition) }
    override fun c(transition: i_2) { cancelCallback?.invoke(transition) }
    override fun d(transition: i_2) { pauseCallback?.invoke(transition) }
    override fun e(transition: i_2) { resumeCallback?.invoke(transition) }
}
