package ui.dialogs.core

/**
 * The order of dialog button actions.
 */
enum class DialogAction(val index: Int) {
  POSITIVE(index = 0),
  NEGATIVE(index = 1),
  NEUTRAL(index = 2);

  companion object
}
