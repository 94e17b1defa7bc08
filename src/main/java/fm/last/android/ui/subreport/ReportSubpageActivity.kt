/*
 * Opened through start, which puts a ReportSubpageData in the intent. The activity titles its
 * toolbar with that data's period and places ReportSubpageFragment for the same data in the
 * container. Pressing Up finishes it.
 */
package fm.last.android.ui.subreport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import fm.last.android.R
import fm.last.android.utils.extensions.extras

/**
 * Hosts the sub-report of one pie segment (ReportSubpageFragment).
 */
class ReportSubpageActivity : AppCompatActivity() {

    /**
     * Read from the intent extra under KEY_DATA, the key start writes.
     */
    private val data: ReportSubpageData by extras(KEY_DATA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_relevant_sub_page)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = data.period.title
        // Only on first creation: after a recreation the fragment manager restores the fragment
        // itself, and a new one would replace it and drop its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ReportSubpageFragment.newInstance(data))
                .commit()
        }
    }

    /**
     * Closes this screen instead of navigating to a parent, and returns true to mark Up as
     * handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        private const val KEY_DATA = "data"

        /**
         * The data travels as an intent extra, so it must be a type putExtra accepts.
         */
        fun start(context: Context, data: ReportSubpageData) {
            context.startActivity(Intent(context, ReportSubpageActivity::class.java).putExtra(KEY_DATA, data))
        }
    }
}
