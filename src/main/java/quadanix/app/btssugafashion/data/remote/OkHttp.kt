/*
 * Builds the shared HTTP client with 30-second connect and read timeouts; other settings keep
 * OkHttp's defaults.
 */
package quadanix.app.btssugafashion.data.remote

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(30, TimeUnit.SECONDS)
    .readTimeout(30, TimeUnit.SECONDS)
    .build()
