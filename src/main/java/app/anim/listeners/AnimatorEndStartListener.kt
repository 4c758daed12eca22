/*
 * Adapts an animator listener to two optional lambdas, one for the start of an animation and one
 * for its end. A null lambda is simply skipped.
 */
package app.anim.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorEndStartListener(val endCallback: ((animation: Animator) -> Unit)?, val startCallback: ((animation: Animator) -> Unit)?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) { endCallback?.invoke(animation) }
    override fun onAnimationStart(animation: Animator) { startCallback?.invoke(animation) }
}
