/*
 * Declares the Koin modules that wire networking, storage, repositories and view models together.
 * dataModule builds singletons for the HTTP client, the Retrofit API service, the Room database
 * and local helpers. domainModule takes DAOs from that database and resolves repository and
 * view-model constructor arguments by type through get().
 */
package app.di

import quadanix.app.btssugafashion.data.db.AppDatabase
import quadanix.app.btssugafashion.data.remote.provideOkHttpClient
import quadanix.app.btssugafashion.data.remote.service.ApiService
import quadanix.app.btssugafashion.domain.repository.AdsJsonRepository
import quadanix.app.btssugafashion.domain.repository.PhotoRepository
import androidx.room.Room
import com.google.gson.Gson
import app.data.dao.AdsDao
import app.data.dao.PhotoDao
import app.data.prefs.ContextHelper
import app.data.repository.ApiDataSource
import app.data.source.RemoteDataSource
import app.ui.ads.AdsViewModel
import app.ui.ads.PhotoViewModel
import app.util.store.DefaultStore
import app.util.store.LocalStore
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val dataModule = module {
    single<OkHttpClient> {
        provideOkHttpClient()
    }
    single<ApiService> {
        Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url", "https://api.pinterest.com/v3/"))
            .client(get())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
    single { ContextHelper(androidContext()) }
    single<AppDatabase> {
        Room.databaseBuilder(androidApplication(), AppDatabase::class.java, "app-database")
            .fallbackToDestructiveMigration()
            .build()
    }
    single<LocalStore> { DefaultStore() }
}

val domainModule = module {
    single<PhotoDao> { get<AppDatabase>().photoDao() }
    single<AdsDao> { get<AppDatabase>().adsDao() }
    // Each get() is resolved by the type of the matching constructor parameter.
    single<PhotoRepository> { RemoteDataSource(get(), get(), get()) }
    single<AdsJsonRepository> { ApiDataSource(get()) }
    // Unlike single, viewModel creates an instance per ViewModel owner and ties it to that owner's
    // lifecycle.
    viewModel { PhotoViewModel(get(), get()) }
    viewModel { AdsViewModel(get(), get()) }
}

/**
 * The two modules must be loaded together because domainModule resolves AppDatabase from
 * dataModule.
 */
val modules = listOf(dataModule, domainModule)
