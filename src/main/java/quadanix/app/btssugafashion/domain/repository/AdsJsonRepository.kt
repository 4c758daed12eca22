/*
 * Source of the remote ads configuration, loaded from the URL it is given.
 */
package quadanix.app.btssugafashion.domain.repository

import io.reactivex.Single
import quadanix.app.btssugafashion.data.remote.response.AdsJsonResponse

interface AdsJsonRepository {
    fun getAdsJson(url: String): Single<AdsJsonResponse>
}
