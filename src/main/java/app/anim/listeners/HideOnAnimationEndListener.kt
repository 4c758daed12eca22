package app.anim.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import d.f.b.b.i.a.ec0

class HideOnAnimationEndListener(val view: View, destroy: Boolean): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        ec0.i0(view)
    }
}
