package fm.last.android.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fm.last.android.data.repositories.user.UserRepository
import fm.last.api.User

import kotlinx.coroutines.launch

/**
 * Fetches user info once at construction and publishes it through user; calling loadUser again
 * refetches it.
 */
class SettingsViewModel(private val userRepository: UserRepository) : ViewModel() {

    private val _user = MutableLiveData<User>()

    val user: LiveData<User>
        get() = _user

    init {
        loadUser()
    }

    fun loadUser(){
        viewModelScope.launch {
            // No exception handling wraps this call, unlike the user load in the scrobbles view
            // model.
            _user.postValue(userRepository.getUserInfo())
        }
    }
}
