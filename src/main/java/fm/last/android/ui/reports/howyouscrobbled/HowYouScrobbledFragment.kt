/*
 * Shows one top item (artist, album or track) of a scrobbling report in a card, and opens a
 * full-screen overlay activity when the card is tapped. A caller passes a ScrobbledData to
 * configure once the fragment's view exists, because every view lookup goes through requireView.
 * configure fills the header label and icon through setupTopName, then the image, the primary text
 * and an optional owner line, and finally makes the card click call openOverlay. openOverlay puts
 * the same ScrobbledData into the intent as a Parcelable extra, so the overlay receives exactly
 * what the card showed.
 */
package fm.last.android.ui.reports.howyouscrobbled

import android.app.ActivityOptions
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import fm.last.android.R
import fm.last.android.ui.reports.TopType
import fm.last.android.ui.reports.overlay.TopScrobbledOverlayActivity
import fm.last.android.utils.extensions.leftDrawable
import fm.last.android.utils.extensions.load

class HowYouScrobbledFragment: Fragment(R.layout.fragment_how_you_scrobbled) {

    companion object {
        /**
         * Intent extra key under which openOverlay stores the ScrobbledData; the overlay must read
         * it back with the same key.
         */
        const val SCROBBLED_DATA = "scrobbled_data"
    }

    data class ScrobbledData(
        val primaryText: String? = null,
        val ownerName: String? = null,
        val image: String? = null,
        val placeholder: Int,
        val scrobbles: Int,
        val ownerImage: String? = null,
        val topType: TopType,
        val periodLabel: String,
        val url: String? = null,
        val ownerUrl: String? = null,
        val percentile: Int? = null,
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields are written in constructor order and createFromParcel reads them back by
         * position, so adding or reordering a field means changing both methods together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(primaryText)
            parcel.writeString(ownerName)
            parcel.writeString(image)
            parcel.writeInt(placeholder)
            parcel.writeInt(scrobbles)
            parcel.writeString(ownerImage)
            parcel.writeParcelable(topType, flags)
            parcel.writeString(periodLabel)
            parcel.writeString(url)
            parcel.writeString(ownerUrl)
            // Nullable percentile: presence flag, then the value if present
            if (percentile != null) {
                parcel.writeInt(1)
                parcel.writeInt(percentile)
            } else {
                parcel.writeInt(0)
            }
        }

        companion object CREATOR : Parcelable.Creator<ScrobbledData> {
            override fun createFromParcel(parcel: Parcel): ScrobbledData {
                // topType and periodLabel are read with !!, so a parcel that lacks either one
                // throws instead of yielding a ScrobbledData. The last int is the presence flag: 1
                // followed by 42 gives percentile 42, while 0 gives null.
                return ScrobbledData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readParcelable<TopType>(ScrobbledData::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ScrobbledData?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun configure(data: ScrobbledData) {
        setupTopName(data.topType)
        requireView().findViewById<ImageView>(R.id.ivTop)?.load(data.image, data.placeholder)
        requireView().findViewById<TextView>(R.id.tvPrimaryText)?.text = data.primaryText
        // The secondary line is made visible only when ownerName is non-null; when it is null, the
        // view keeps whatever visibility the layout gives it.
        data.ownerName?.let {
            requireView().findViewById<TextView>(R.id.tvSecondaryText).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvSecondaryText).text = it
        }
        requireView().findViewById<CardView>(R.id.containerTopScrobbled)?.setOnClickListener {
            openOverlay(data)
        }
    }

    private fun setupTopName(type: TopType) {
        // Each TopType maps to a label string and an icon drawable. The label becomes the header
        // text, and the icon is set as its left drawable with a size dimension and the white
        // color.
        val (topName, icon) = when(type) {
            TopType.Artist -> Pair(getString(R.string.top_artist), R.drawable.ic_mic)
            TopType.Album -> Pair(getString(R.string.top_album), R.drawable.ic_album_black)
            TopType.Track -> Pair(getString(R.string.top_track), R.drawable.ic_music_note_black)
        }
        requireView().findViewById<TextView>(R.id.tvTopName)?.text = topName
        requireView().findViewById<TextView>(R.id.tvTopName)?.leftDrawable(
            icon,
            R.dimen.how_scrobbled_top_icon_size,
            ContextCompat.getColor(requireContext(), R.color.white)
        )
    }

    private fun openOverlay(data: ScrobbledData) {
        val intent = Intent(requireContext(), TopScrobbledOverlayActivity::class.java)
        intent.putExtra(SCROBBLED_DATA,  data)
        // The options bundle from makeSceneTransitionAnimation requests an activity scene
        // transition into the overlay instead of the default launch animation.
        startActivity(
            intent,
            ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
        )
    }
}
