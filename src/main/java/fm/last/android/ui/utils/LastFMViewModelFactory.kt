/*
 * A ViewModelProvider factory that ignores modelClass and always builds a NowPlayingViewModel,
 * with both constructor arguments resolved from Koin by type.
 */
package fm.last.android.ui.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fm.last.android.ui.nowplaying.NowPlayingViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Builds the NowPlayingViewModel with its TrackLover and LovedTracksDao from Koin.
 */
class LastFMViewModelFactory : ViewModelProvider.Factory, KoinComponent {
    /**
     * The cast holds only when NowPlayingViewModel is the class asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        NowPlayingViewModel(get(), get()) as T
}
