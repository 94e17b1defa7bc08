/*
 * Hosts a sub-report screen. start puts a RelevantSubPageData into the intent extras, and onCreate
 * reads it back, writes its periodDate into its period and shows a RelevantSubPageFragment built
 * from it in the container. The toolbar acts as the action bar with an up arrow, a menu is
 * inflated, and pressing back plays a slide-out animation.
 */
package fm.last.android.ui.reports.relevantsubpage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import fm.last.android.R
import fm.last.android.utils.extensions.extras

class RelevantSubPageActivity : AppCompatActivity() {
    companion object {
        const val SUB_PAGE_DATA = "sub_page_data"

        fun start(
            context: Context,
            data: RelevantSubPageData,
        ) {
            val intent = Intent(context, RelevantSubPageActivity::class.java)
            intent.putExtra(SUB_PAGE_DATA, data)
            context.startActivity(intent)
        }
    }

    /**
     * Filled from the SUB_PAGE_DATA extra that start writes.
     */
    private val extraData: RelevantSubPageData by extras(SUB_PAGE_DATA)
    private lateinit var subPageData: RelevantSubPageData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_relevant_sub_page)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // setupDateToData returns the same object it is given, so subPageData and extraData hold
        // one instance whose period has been updated.
        subPageData = setupDateToData(extraData)

        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // adding one again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, RelevantSubPageFragment.newInstance(subPageData))
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_subpage, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackPressed() {
        // The animation is set after super has handled the back press so it applies to that
        // closing transition.
        super.onBackPressed()
        overridePendingTransition(
            R.anim.push_right_out,
            R.anim.push_right_in,
        )
    }

    private fun setupDateToData(relevantSubPageData: RelevantSubPageData): RelevantSubPageData {
        // periodDate defaults to null, so callers of start must set it; if it is null, !! throws
        // NullPointerException during onCreate.
        relevantSubPageData.period.editDate(relevantSubPageData.periodDate!!)
        return relevantSubPageData
    }
}
