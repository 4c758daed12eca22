/*
 * The photo model passed between screens as a Parcelable. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them. The flag travels as int 1 or 0, and any null string
 * read back throws.
 */
package quadanix.app.btssugafashion.domain

import android.os.Parcel
import android.os.Parcelable

data class Photo(
    val photoId: String,
    val album: String,
    val created: String,
    val path: String,
    val thumbnail: String,
    val isFromNotif: Boolean = false
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
        parcel.readString()!!, parcel.readString()!!, parcel.readInt() == 1
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoId)
        parcel.writeString(album)
        parcel.writeString(created)
        parcel.writeString(path)
        parcel.writeString(thumbnail)
        parcel.writeInt(if (isFromNotif) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Photo> {
        override fun createFromParcel(parcel: Parcel) = Photo(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Photo>(size)
    }
}
