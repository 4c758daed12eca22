package app.data.repository

import quadanix.app.btssugafashion.data.remote.response.AdsJsonResponse
import quadanix.app.btssugafashion.data.remote.service.ApiService
import quadanix.app.btssugafashion.domain.repository.AdsJsonRepository
import i.a.o_2

class ApiDataSource(val apiService: ApiService) : AdsJsonRepository {
    override fun getAdsJson(url: String): o_2<AdsJsonResponse> {
        return apiService.getAdsJson(url)
    }
}
