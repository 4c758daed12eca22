/*
 * Retrofit endpoints. getAdsJson loads from a full URL given at call time. getPhotos fills the
 * board path. path is encoded, so its slashes pass through as segments, while album is escaped.
 */
package quadanix.app.btssugafashion.data.remote.service

import io.reactivex.Single
import quadanix.app.btssugafashion.data.remote.response.AdsJsonResponse
import quadanix.app.btssugafashion.data.remote.response.PhotoResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

interface ApiService {
    @GET
    fun getAdsJson(@Url url: String): Single<AdsJsonResponse>

    @GET("pidgets/boards/{path}/{album}/pins/")
    fun getPhotos(@Path("path", encoded = true) path: String, @Path("album") album: String): Single<PhotoResponse>
}
