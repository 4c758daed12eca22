/*
 * A single parameterless action that retry and fallback wrappers pass to the controller for
 * preloading.
 */
package app.ads

interface AdAction {

    fun run()
}
