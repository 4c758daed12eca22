/*
 * Home screen. A ViewPager2 holds one PhotoListFragment per keyword in AppConfig.keywords, and a
 * button opens the favourites. Pages are created lazily by FragmentStateAdapter.
 */
package quadanix.app.btssugafashion.presentation.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ads.base.BaseAdActivity
import app.config.AppConfig
import app.gallery.ui.PhotoListFragment
import org.jetbrains.anko.startActivity
import quadanix.app.btssugafashion.R
import java.util.Locale

/** The albums of AppConfig.keywords, one photo grid each, and the way to the favourites. */
class HomeActivity : BaseAdActivity() {

    override fun getLayoutId() = R.layout.activity_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ViewPager2>(R.id.viewPager).adapter = AlbumPagerAdapter(this)
        findViewById<View>(R.id.btnFavorite).setOnClickListener { startActivity<FavoriteActivity>() }
    }

    class AlbumPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        /**
         * The page count follows the keyword list, so an empty list shows no pages.
         */
        override fun getItemCount() = AppConfig.keywords.size

        override fun createFragment(position: Int) = PhotoListFragment().apply {
            arguments = Bundle().apply {
                // The keyword is lowercased in the device locale. "Suga" becomes "suga", which the
                // fragment reads from its arguments under the key album.
                putString("album", AppConfig.keywords[position].lowercase(Locale.getDefault()))
            }
        }
    }
}
