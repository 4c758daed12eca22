package app.ads.listener

import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.ErrorCallback
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import r.a.a

class BannerListener2(val container: LinearLayoutCompat, val callback: ErrorCallback) : BannerView.IListener {
    override fun onBannerLoaded(bannerView: BannerView?) {
        if(a.b() > 0) a.d_4.b(null, "unity banner loaded")
        container.gravity = Gravity.CENTER_HORIZONTAL
        h.x.t.J0(container)
    }

    override fun onBannerFailedToLoad(bannerView: BannerView?, errorInfo: BannerErrorInfo?) {
        if(a.b() > 0) a.d_4.b(null, "unity banner failed to load ${errorInfo?.errorMessage}")
        callback.onError(errorInfo?.errorMessage ?: "")
    }

    override fun onBannerClick(bannerView: BannerView?) { }

    override fun onBannerLeftApplication(bannerView: BannerView?) { }
}
