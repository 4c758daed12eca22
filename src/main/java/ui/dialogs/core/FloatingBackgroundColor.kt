/*
 * Supplies a dialog's color: each invoke returns dialog.resolveColor for the platform
 * colorBackgroundFloating attribute.
 */
package ui.dialogs.core

import android.R
import com.afollestad.materialdialogs.MaterialDialog
import common.utils.resolveColor

private class FloatingBackgroundColor(
  private val dialog: MaterialDialog
) : () -> Int {

  override fun invoke() = dialog.resolveColor(attr = R.attr.colorBackgroundFloating)
}
