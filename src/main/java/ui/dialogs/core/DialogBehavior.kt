/*
 * Declares module-internal hooks that act on a MaterialDialog or its DialogLayout. They wrap or
 * create the root layout, react to show, detach and dismiss, return content padding depending on
 * whether buttons exist, and set up the window and background.
 */
package ui.dialogs.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.main.DialogLayout

internal interface DialogBehavior {

  fun wrapDialogLayout(root: ViewGroup?): DialogLayout

  fun createView(
    context: Context,
    window: Window,
    layoutInflater: LayoutInflater,
    dialog: MaterialDialog
  ): ViewGroup

  fun onShow(dialog: MaterialDialog)

  fun getContentPadding(hasButtons: Boolean): Int

  fun setupWindow(
    context: Context,
    window: Window,
    view: DialogLayout,
    windowTitle: Int?
  )

  fun setBackground(
    view: DialogLayout,
    initialBackground: Int,
    backgroundRadius: Float
  )

  fun onDetach(dialog: MaterialDialog)

  fun onDismiss(): Boolean
}
