/*
 * A shared function object that takes nothing and does nothing.
 */
package quadanix.app.btssugafashion.presentation.main

internal object PhotoViewActivityNestedNoOpAction : () -> Unit {
    override fun invoke() {}
}
