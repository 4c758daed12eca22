/*
 * Binds one Photo into a list row and sends row clicks to the listener with that photo. A
 * notification photo shows the "new" label when its creation time is less than one whole day ago.
 * Other photos hide it. When the thumbnail URL is present, Glide loads it with a placeholder
 * chosen by whether the URL ends in ".gif".
 */
package app.ui.photo.row

import quadanix.app.btssugafashion.R
import quadanix.app.btssugafashion.domain.Photo
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.common.ext.hide
import app.common.ext.show
import com.bumptech.glide.Glide
import app.ui.BaseViewHolder
import app.ui.holder.ContainerViewHolder
import app.ui.holder.Item
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class PhotoItem(
    private val photo: Photo,
    private val listener: (Photo) -> Unit
) : Item() {

    private fun onClick(v: View) {
        listener(photo)
    }

    override fun getLayout(): Int {
        return R.layout.item_row_photo
    }

    override fun bind(holder: BaseViewHolder, position: Int) {
        val ch = holder as ContainerViewHolder

        // photos from a notification are labelled as new for one day after creation
        if(photo.isFromNotif) {
            val mCalendar = Calendar.getInstance() // creates calendar

            // The created text must match this pattern. It is read in the device's default locale
            // and time zone.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            // Defaults to now. If parsing fails or returns null, the difference is about zero and
            // the label shows.
            var startDate = Date(System.currentTimeMillis())

            try {
                sdf.parse(photo.created)?.let { startDate = it }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            val diffInMillisec = mCalendar.time.time - startDate.time

            // Conversion truncates toward zero. For example, 23h59m gives 0 days and the label
            // shows, while 25h gives 1 and it hides. A creation time in the future gives a
            // negative value, which also shows the label.
            val diffDays = TimeUnit.DAYS.convert(diffInMillisec, TimeUnit.MILLISECONDS)
            if (diffDays < 1) {
                ch.itemView.findViewById<AppCompatTextView>(R.id.labelNew)
                    .show()
            } else {
                ch.itemView.findViewById<AppCompatTextView>(R.id.labelNew)
                    .hide()
            }
        } else {
            ch.itemView.findViewById<AppCompatTextView>(R.id.labelNew)
                .hide()
        }

        val view = ch.itemView.findViewById<AppCompatImageView>(R.id.photo)
        val thumbnail = photo.thumbnail
        // An empty thumbnail skips the image load entirely.
        if (thumbnail.isNotEmpty()) {

            Glide.with(view.context)
                .load(thumbnail)
                .placeholder(
                    if (thumbnail.endsWith(
                            ".gif"
                        )
                    ) R.drawable.placeholder_gif else R.drawable.placeholder_image
                )
                .into(view)
        }

        // The click handler passes the photo captured at construction.
        ch.itemView.setOnClickListener(this::onClick)
    }
}
