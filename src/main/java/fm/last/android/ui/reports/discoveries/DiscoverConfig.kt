/*
 * Describes how a discovery page renders its header. Default holds a single title string, while
 * Partial supplies an icon, a plurals title and an average label. @Parcelize generates the
 * Parcelable code so either variant fits into fragment arguments.
 */
package fm.last.android.ui.reports.discoveries

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import fm.last.android.R
import kotlinx.parcelize.Parcelize

sealed class DiscoverConfig : Parcelable {
    @Parcelize
    data class Default(
        @StringRes val titleRes: Int = R.string.discover_percentage_title,
    ) : DiscoverConfig()

    @Parcelize
    data class Partial(
        @DrawableRes val icon: Int,
        @PluralsRes val titleRes: Int,
        @StringRes val averageRes: Int,
    ) : DiscoverConfig()
}
