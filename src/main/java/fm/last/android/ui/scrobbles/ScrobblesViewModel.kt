/*
 * Loads the signed-in user when created, and loads recent scrobbles only when asked, exposing both
 * through read-only LiveData. loadRecentTracks converts each Track into a TrackOld and sets
 * loading to true before the fetch and to false after the list is posted. A failed user lookup is
 * printed and leaves user without a value.
 */
package fm.last.android.ui.scrobbles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fm.last.android.data.repositories.user.UserRepository
import fm.last.android.scrobbler.scrobble.LastFmService
import fm.last.android.scrobbler.scrobble.models.Track
import fm.last.api.TrackOld
import fm.last.api.User

import kotlinx.coroutines.launch

class ScrobblesViewModel(
    private val service: LastFmService,
    private val userRepository: UserRepository
) : ViewModel() {

    private val _tracks = MutableLiveData<List<TrackOld>>()
    private val _loading = MutableLiveData<Boolean>()
    private val _user = MutableLiveData<User>()

    val tracks: LiveData<List<TrackOld>>
        get() = _tracks

    val loading: LiveData<Boolean>
        get() = _loading

    val user: LiveData<User>
        get() = _user

    init {
        // Observers see an empty list before the first load, and init does not load tracks.
        _tracks.value = emptyList()

        loadUser()
    }

    fun loadUser() {
        viewModelScope.launch {
            // On failure the coroutine returns early, so no user value is posted.
            val userInfo = try {
                userRepository.getUserInfo()
            } catch (e: Exception){
                e.printStackTrace()
                return@launch
            }

            try {
                _user.postValue(userInfo)
            } catch (e: Exception){
                e.printStackTrace()
                return@launch
            }

        }
    }

    fun loadRecentTracks() {
        // This is set before the coroutine starts, so the flag rises before any fetch work begins.
        _loading.postValue(true)
        viewModelScope.launch {
            val tracksList: List<Track> = service.getRecentTracks()

            val tracks = ArrayList<TrackOld>()
            tracksList.forEach { track ->
                tracks.add(track.toOldTrack())
            }

            _tracks.postValue(tracks)
            // This is cleared only after the converted list has been posted.
            _loading.postValue(false)
        }
    }
}
