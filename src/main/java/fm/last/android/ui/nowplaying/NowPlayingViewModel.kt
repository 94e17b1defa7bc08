/*
 * Holds the now-playing track's loved state as LiveData. isTrackLoved reads the local database on
 * the IO dispatcher, and love sends the track through TrackLover and then flips the flag. Both run
 * in viewModelScope and stop when the model is cleared.
 */
package fm.last.android.ui.nowplaying

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fm.last.android.data.db.daos.LovedTracksDao
import fm.last.android.scrobbler.scrobble.TrackLover
import fm.last.android.scrobbler.scrobble.models.Track

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NowPlayingViewModel(private val trackLover: TrackLover, private val lovedTracksDao: LovedTracksDao) : ViewModel() {
    private val _loading = MutableLiveData<Boolean>().apply { value = false }
    private val _trackLoved = MutableLiveData<Boolean>().apply { value = false }
    val loading: LiveData<Boolean> = _loading
    val trackLoved: LiveData<Boolean> = _trackLoved

    fun isTrackLoved(track: Track) {
        viewModelScope.launch {
            val lovedTrack = withContext(Dispatchers.IO) {
                lovedTracksDao.getLovedTrack(track.artist, track.track)
            }
            // With no stored row for this artist and track, the track counts as not loved.
            _trackLoved.postValue(lovedTrack?.loved ?: false)
        }
    }

    fun love(track: Track) {
        viewModelScope.launch {
            trackLover.loveTrack(track)
            // Flips the current value, so false becomes true and true becomes false; a null value
            // becomes false.
            _trackLoved.postValue(!(_trackLoved.value ?: true))
        }
    }
}
