/*
 * Lets a MaterialDialog resolve a colour against its window context. It delegates to ColorResolver
 * with a colour resource, a theme attribute, or a fallback.
 */
package common.utils

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import app.ads.listener2.ColorResolver
import com.afollestad.materialdialogs.MaterialDialog

fun MaterialDialog.resolveColor(
    @ColorRes res: Int? = null,
    @AttrRes attr: Int? = null,
    fallback: (() -> Int)? = null
): Int = ColorResolver.resolveColor(windowContext, res, attr, fallback)
