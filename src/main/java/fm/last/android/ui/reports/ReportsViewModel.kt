/*
 * Loads the listening report for one period of a fixed kind (week, month or year, chosen by mode)
 * and exposes it together with loading, error and user state. setPeriod drops repeated or
 * wrong-kind periods. It then starts fetchAndProcessListeningReports, whose coroutine calls
 * getListeningReports to turn repository results into ReportError values or report data, and posts
 * ReportPeriodData when data is present. currentPeriod keeps the last period fetched, so a change
 * to "override_hostname" or "override_report_user" reloads both the user and that report.
 */
package fm.last.android.ui.reports

import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fm.last.android.R
import fm.last.android.data.repositories.listeningreports.ListeningReportsRepository
import fm.last.android.data.repositories.user.UserRepository
import fm.last.android.scrobbler.scrobble.models.ReportData
import fm.last.android.ui.reports.models.ReportError
import fm.last.android.ui.reports.models.ReportPeriod
import fm.last.android.ui.reports.models.ReportPeriodData
import fm.last.android.utils.Result
import fm.last.api.User

import kotlinx.coroutines.launch

import retrofit2.HttpException

class ReportsViewModel(
    private val listeningReportsRepository: ListeningReportsRepository,
    private val userRepository: UserRepository,
    private val prefs: SharedPreferences
) : ViewModel(), SharedPreferences.OnSharedPreferenceChangeListener {

    enum class Mode : Parcelable {
        WEEK, MONTH, YEAR;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        @Suppress("unused")
        companion object CREATOR : Parcelable.Creator<Mode> {
            override fun createFromParcel(parcel: Parcel): Mode {
                // The enum is parcelled by its name. A null string fails at !!, and an unknown
                // name makes valueOf throw.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Mode?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * setPeriod reads this, so it must be assigned before the first setPeriod call.
     */
    lateinit var mode: Mode
    /**
     * Assigned only when a fetch coroutine finishes, not when setPeriod starts. A repeat of the
     * same period before then still fetches. It is also assigned after a failed fetch, so a
     * preference change retries that period.
     */
    private var currentPeriod: ReportPeriod? = null

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _reportData = MutableLiveData<ReportPeriodData>()
    val reportData: LiveData<ReportPeriodData> = _reportData

    private val _error = MutableLiveData<ReportError>()
    val error: LiveData<ReportError> = _error

    private val _user = MutableLiveData<User>()
    val user: LiveData<User> = _user

    init {
        prefs.registerOnSharedPreferenceChangeListener(this)
        getUserInfo()
    }

    override fun onCleared() {
        super.onCleared()
        prefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    private fun getUserInfo() {
        viewModelScope.launch {
            _loading.postValue(true)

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

    fun setPeriod(period: ReportPeriod, force: Boolean = false) {
        // force skips this check so the last period can be reloaded.
        if (period == currentPeriod && !force) {
            return
        }

        // A period of the wrong kind is ignored silently. For example, with mode MONTH a Week
        // period does nothing.
        if (mode == Mode.WEEK && period !is ReportPeriod.Week ||
            mode == Mode.MONTH && period !is ReportPeriod.Month ||
            mode == Mode.YEAR && period !is ReportPeriod.Year
        ) {
            return
        }

        fetchAndProcessListeningReports(period)
    }

    private fun fetchAndProcessListeningReports(period: ReportPeriod) {
        viewModelScope.launch {
            _loading.postValue(true)

            val reportData = getListeningReports(period)

            // noReport posts an "unavailable" error and keeps the old reportData. Other non-null
            // data clears the error and posts the report. Null leaves whatever error
            // getListeningReports already posted.
            when {
                reportData?.noReport == true -> {
                    _error.postValue(ReportError(R.string.report_unavailable, R.string.report_no_data_available))
                }
                reportData != null -> {
                    _error.postValue(null)
                    _reportData.postValue(ReportPeriodData(period, reportData))
                }
            }

            _loading.postValue(false)

            currentPeriod = period
        }
    }

    /**
     * Returns null for a null period or any failure. Errors reach the UI only through _error as a
     * side effect.
     */
    private suspend fun getListeningReports(reportPeriod: ReportPeriod?): ReportData? {
        if (reportPeriod == null) return null

        _loading.postValue(true)
        try {
            val result = listeningReportsRepository.getReportData(reportPeriod)

            try {
                when (result) {
                    is Result.Success -> {
                        // A success with null data still counts as an error, but null is returned
                        // either way.
                        if (result.data == null) {
                            _error.postValue(
                                ReportError(
                                    R.string.report_general_error,
                                    R.string.report_could_not_be_loaded
                                )
                            )
                        }

                        return result.data
                    }
                    is Result.Failure -> {
                        // An HTTP 404 is shown as a report still in progress. Any other failure,
                        // including throwables that are not HTTP errors, gets the general error.
                        if ((result.throwable as? HttpException)?.code() == 404) {
                            _error.postValue(
                                ReportError(R.string.report_come_back_soon, R.string.report_is_in_progress)
                            )
                        } else {
                            _error.postValue(
                                ReportError(R.string.report_general_error, R.string.report_could_not_be_loaded)
                            )
                        }
                    }
                }
            } catch (e: HttpException) {
                e.printStackTrace()
            }
        } catch (e: HttpException) {
            // Only HttpException is caught here. Other exceptions leave the coroutine uncaught.
            e.printStackTrace()
        }

        return null
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, name: String?) {
        if (name == "override_hostname" || name == "override_report_user") {
            getUserInfo()
            // Reloads the last fetched period directly, bypassing setPeriod's equality and mode
            // checks.
            currentPeriod?.let {
                fetchAndProcessListeningReports(it)
            }
        }
    }
}
