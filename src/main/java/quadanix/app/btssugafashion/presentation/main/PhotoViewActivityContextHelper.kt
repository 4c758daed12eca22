/*
 * Acts as a zero-argument function that looks up a ContextHelper in the Koin container reached
 * through the given ComponentCallbacks, and passes the stored qualifier and parameters on every
 * invoke.
 */
package quadanix.app.btssugafashion.presentation.main

import app.data.prefs.ContextHelper
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PhotoViewActivityContextHelper(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ContextHelper {
    override operator fun invoke() =
        callbacks.getKoin().get<ContextHelper>(ContextHelper::class, qualifier, parameters)
}
