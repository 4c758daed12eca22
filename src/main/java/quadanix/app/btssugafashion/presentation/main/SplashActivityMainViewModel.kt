/*
 * Acts as a zero-argument function that returns the AdsViewModel scoped to the given
 * ViewModelStoreOwner through Koin, and SplashActivity uses it as the lazy initializer of
 * mainViewModel.
 */
package quadanix.app.btssugafashion.presentation.main

import app.ui.ads.AdsViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SplashActivityMainViewModel(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AdsViewModel {
    override operator fun invoke() =
        owner.getViewModel(qualifier, clazz = AdsViewModel::class, parameters = parameters)
}
