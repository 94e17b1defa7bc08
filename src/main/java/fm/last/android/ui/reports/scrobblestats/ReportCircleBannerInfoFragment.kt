/*
 * Fills a fixed banner layout (two titles, a number with its caption, a circle background and a
 * tinted icon) from a Data value. Data is Parcelable, so it can travel in a Bundle or Intent; its
 * fields are written and read back in the same fixed order.
 */
package fm.last.android.ui.reports.scrobblestats

import android.graphics.PorterDuff
import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

import fm.last.android.R

class ReportCircleBannerInfoFragment : Fragment(R.layout.fragment_banner_circle) {

    /**
     * Must run only after the fragment's view exists, because every lookup goes through view!! and
     * throws if called before onCreateView or after the view is destroyed.
     */
    fun configure(data: Data) {
        view!!.findViewById<TextView>(R.id.tvTitle).text = data.title
        view!!.findViewById<TextView>(R.id.tvSubtitle).text = data.subtitle
        view!!.findViewById<TextView>(R.id.tvAverage).text = data.number
        view!!.findViewById<TextView>(R.id.tvAverageSubtitle).text = data.numberSubtitle
        view!!.findViewById<LinearLayout>(R.id.linearLayout).setBackgroundResource(data.circleRes)
        view!!.findViewById<ImageView>(R.id.imgIcon).setImageResource(data.iconRes)
        // SRC_IN keeps the icon's shape and alpha but replaces its pixels with data.color, so one
        // white drawable can be shown in any colour.
        view!!.findViewById<ImageView>(R.id.imgIcon).setColorFilter(data.color, PorterDuff.Mode.SRC_IN)
    }

    data class Data(val title: String, val subtitle: String? = null, val number: String, val numberSubtitle: String?, @DrawableRes val iconRes: Int, @DrawableRes val circleRes: Int, @ColorInt val color: Int) : Parcelable {
        /**
         * The write order (four strings, then iconRes, circleRes, color) must match the read order
         * in createFromParcel exactly, or fields end up swapped.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(subtitle)
            dest.writeString(number)
            dest.writeString(numberSubtitle)
            dest.writeInt(iconRes)
            dest.writeInt(circleRes)
            dest.writeInt(color)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the Android Parcelable machinery finds it as the static creator field.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // title and number are read with !! because the constructor declares them
                // non-null, while subtitle and numberSubtitle may come back as null.
                return Data(parcel.readString()!!, parcel.readString(), parcel.readString()!!, parcel.readString(),
                        parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
