/*
 * Acts as a zero-argument function that returns the PhotoViewModel scoped to the given
 * ViewModelStoreOwner through Koin, and SplashActivity uses it as the lazy initializer of
 * photoViewModel.
 */
package quadanix.app.btssugafashion.presentation.main

import app.ui.ads.PhotoViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SplashActivityPhotoViewModel(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PhotoViewModel {
    override operator fun invoke() =
        owner.getViewModel(qualifier, clazz = PhotoViewModel::class, parameters = parameters)
}
