package quadanix.app.btssugafashion.data.remote.response

import com.google.gson.annotations.SerializedName

/** A board's pins as the photo API lists them. */
data class PhotoResponse(val data: Data) {
    data class Data(val pins: List<Pin>)

    data class Pin(
        val id: String,
        @SerializedName("created_at") val createdAt: String,
        val images: Map<String, Image>
    )

    data class Image(val url: String)
}
