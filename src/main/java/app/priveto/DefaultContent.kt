package app.priveto

import android.os.Parcel
import android.os.Parcelable
import app.parcel.MultiParcelCreator
import com.dorlemex.priveto.R

/**
 * The texts and picture of the instructions screen, for photographing or for uploading the
 * documents. Parcelled as a single int, the object itself is shared.
 */
sealed class DefaultContent(
    val titleRes: Int,
    val descriptionRes: Int,
    val imageRes: Int,
    val stepsRes: Int,
    val logMessageRes: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}

/** Instructions for photographing the documents. */
object CaptureContent : DefaultContent(
    R.string.capture_content_title_priveto, R.string.capture_content_description_priveto,
    R.drawable.ic_document_priveto, R.array.capture_content_steps_priveto, R.string.capture_content_log_priveto
) {
    @JvmField
    val CREATOR: Parcelable.Creator<CaptureContent> = MultiParcelCreator(3)
}

/** Instructions for uploading the documents from files. */
object UploadContent : DefaultContent(
    R.string.upload_content_title_priveto, R.string.upload_content_description_priveto,
    R.drawable.ic_document_priveto, R.array.upload_content_steps_priveto, R.string.upload_content_log_priveto
) {
    @JvmField
    val CREATOR: Parcelable.Creator<UploadContent> = MultiParcelCreator(4)
}
