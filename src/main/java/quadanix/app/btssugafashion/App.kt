/*
 * Application entry point. On create it starts Koin with the application context and the modules
 * list. Injected dependencies are thus ready before any activity is created.
 */
package quadanix.app.btssugafashion

import android.app.Application
import app.di.modules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            modules(modules)
        }
    }
}
