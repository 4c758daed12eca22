package ui.dialogs.core

/**
 * The size the content will occupy on the screen.
 */
enum class ContentSize {
  MATCH_PARENT,
  WRAP_CONTENT
}
