/*
 * Lets the user edit the report host and user overrides held by TestingHandler in a wide dialog.
 * onCreate sets the dialog style before the view is built. onViewCreated prefills both fields from
 * the stored overrides and saves them on the button press.
 */
package fm.last.android.ui.reports.testing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.fragment.app.DialogFragment

import fm.last.android.R

import org.koin.android.ext.android.inject

/**
 * A fragment to override the host name and user for reports
 *
 */
class ReportTestingFragment : DialogFragment() {
    /**
     * Koin resolves the handler lazily, on its first access in onViewCreated.
     */
    val testingHandler by inject<TestingHandler>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.WideDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_report_testing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The raw field text is passed as is, and empty fields are saved too; save adds the scheme
        // and trailing slash to a non-empty host.
        requireView().findViewById<Button>(R.id.saveButton).setOnClickListener {
            val hostName = requireView().findViewById<EditText>(R.id.hostnameEditText).text.toString()
            val user = requireView().findViewById<EditText>(R.id.userEditText).text.toString()

            testingHandler.save(hostName, user)
            dismiss()
        }

        // A null override clears the field, so the dialog shows empty inputs when nothing is
        // saved.
        requireView().findViewById<EditText>(R.id.hostnameEditText).setText(testingHandler.overrideHostName)
        requireView().findViewById<EditText>(R.id.userEditText).setText(testingHandler.overrideUser)
    }
}
