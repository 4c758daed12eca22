/*
 * Hides the given view through the hide extension when the animation it listens to ends.
 */
package app.anim.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import app.common.ext.hide

class HideOnAnimationEndListener(val view: View, destroy: Boolean): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.hide()
    }
}
