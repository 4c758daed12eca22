/*
 * Implements AdsJsonRepository by passing the url unchanged to ApiService and returning its
 * Single, with no mapping, caching or error handling added here.
 */
package app.data.repository

import quadanix.app.btssugafashion.data.remote.response.AdsJsonResponse
import quadanix.app.btssugafashion.data.remote.service.ApiService
import quadanix.app.btssugafashion.domain.repository.AdsJsonRepository
import io.reactivex.Single

class ApiDataSource(val apiService: ApiService) : AdsJsonRepository {
    override fun getAdsJson(url: String): Single<AdsJsonResponse> {
        return apiService.getAdsJson(url)
    }
}
