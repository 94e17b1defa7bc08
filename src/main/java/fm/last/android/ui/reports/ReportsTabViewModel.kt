/*
 * Tracks the report period the tab shows and the signed-in user, and derives from them whether
 * that period can be viewed and which TabType applies. The user is fetched at construction and
 * fetched again when the "override_hostname" or "override_report_user" preference changes. The
 * period changes through tab selection or prev/next stepping. Both derived LiveData combine
 * _selectedPeriod with _user, so a period's validity depends on whether the user has loaded and is
 * premium.
 */
package fm.last.android.ui.reports

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fm.last.android.data.repositories.user.UserRepository
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.utils.CombinedLiveData
import fm.last.api.User

import kotlinx.coroutines.launch

class ReportsTabViewModel(private val userRepository: UserRepository, private val prefs: SharedPreferences) :
    ViewModel(), SharedPreferences.OnSharedPreferenceChangeListener {

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    /**
     * Starts on the current week. The combiner in selectedPeriod mutates isValid on the object
     * held here.
     */
    private val _selectedPeriod = MutableLiveData<ReportPeriod>(ReportPeriod.Week())

    private val _user = MutableLiveData<User>()
    val user: LiveData<User> = _user

    // Previous periods and months are only available to premium users
    val selectedPeriod: LiveData<ReportPeriod> = CombinedLiveData(_selectedPeriod, _user) { period, user ->
        when {
            // A null user, whether not yet loaded or after a failed fetch, counts as non-premium.
            // For example, a Week for which isPreviousPeriod is true is marked invalid until a
            // premium user arrives.
            period != null && period.isPreviousPeriod() -> {
                period.isValid = user?.isPremium() == true
            }
            // This branch comes after the previous-period check, so any Month, current or not,
            // needs a premium user.
            period is ReportPeriod.Month -> {
                period.isValid = user?.isPremium() == true
            }
            period != null -> period.isValid = true
        }
        // The same period object is emitted with isValid updated in place, not a copy.
        period
    }

    /**
     * PARTIAL_REPORT needs both a partial period and a premium user. A null on either side gives
     * DEFAULT.
     */
    val tabType: LiveData<TabType> = CombinedLiveData(_selectedPeriod, _user) { period, user ->
        if (period?.isPartialReport == true && user?.isPremium() == true) {
            TabType.PARTIAL_REPORT
        } else {
            TabType.DEFAULT
        }
    }

    init {
        prefs.registerOnSharedPreferenceChangeListener(this)
        getUserInfo()
    }

    override fun onCleared() {
        super.onCleared()
        prefs.unregisterOnSharedPreferenceChangeListener(this)
        getUserInfo()
    }

    /**
     * Tab positions map 0 to week, 1 to month and 2 to year. Any other position throws. postValue
     * applies later, so reading the value straight after this call may still show the old period.
     */
    fun changePeriod(tabPosition: Int) {
        _selectedPeriod.postValue(
            when (tabPosition) {
                0 -> ReportPeriod.Week()
                1 -> ReportPeriod.Month()
                2 -> ReportPeriod.Year()
                else -> throw IllegalArgumentException("tabPosition not handled")
            }
        )
    }

    /**
     * If no period is set, prev() is not called and null is posted.
     */
    fun goPrev() {
        _selectedPeriod.postValue(_selectedPeriod.value?.prev())
    }

    fun goNext() {
        _selectedPeriod.postValue(_selectedPeriod.value?.next())
    }

    private fun getUserInfo() {
        viewModelScope.launch {
            _loading.postValue(true)

            // Any exception is logged and becomes null. The user already held is then kept, not
            // cleared, and loading still returns to false.
            val userInfo = try {
                userRepository.getUserInfo()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            if (userInfo != null) {
                _user.postValue(userInfo)
            }

            _loading.postValue(false)
        }
    }

    /**
     * Only these two keys trigger a refetch. Other preference changes are ignored.
     */
    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, name: String?) {
        if (name == "override_hostname" || name == "override_report_user") {
            getUserInfo()
        }
    }
}
