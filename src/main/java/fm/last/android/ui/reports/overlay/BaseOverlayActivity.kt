/*
 * Hosts a report fragment in a full-screen overlay with a close button and a share button, and
 * leaves the fragment type and the sharing to subclasses through fragment() and share(). onCreate
 * adds the fragment, then wires both buttons, and the share button hands the fragment container to
 * share(). When storage access is missing, askForExternalStoragePermission() requests it, and a
 * grant comes back through onRequestPermissionsResult, which calls share() again.
 */
package fm.last.android.ui.reports.overlay

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import fm.last.android.R

abstract class BaseOverlayActivity: AppCompatActivity(R.layout.activity_overlay) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addFragment(savedInstanceState)

        findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
            onBackPressed()
        }

        findViewById<LinearLayout>(R.id.btnShare)?.setOnClickListener {
            share(findViewById<FragmentContainerView>(R.id.fragmentContainer))
        }
    }

    private fun addFragment(savedInstanceState: Bundle?) {
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the fragment already in the container and adding another would stack a
        // duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, fragment())
                .commit()
        }
    }

    /**
     * Requests write access when it is missing, whichever answer the rationale check gives, and
     * the share then waits for onRequestPermissionsResult. When access is already held, it shares
     * the container at once.
     */
    fun askForExternalStoragePermission() {
        if (!isExternalPermissionGranted()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    WRITE_EXTERNAL_PERMISSION
                )
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    WRITE_EXTERNAL_PERMISSION
                )
            }
        } else {
            share(findViewById<FragmentContainerView>(R.id.fragmentContainer))
        }
    }

    /**
     * Before Android 6.0 (API 23), permissions are granted at install time, so older versions
     * always count as granted.
     */
    fun isExternalPermissionGranted(): Boolean {
        return if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        ) {
            true
        } else {
            false
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first result is read, because the request asks for a single permission. A
        // denial, or the empty array of a cancelled request, leaves the screen as it is without
        // sharing.
        if (requestCode == WRITE_EXTERNAL_PERMISSION && grantResults.isNotEmpty()) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                share(findViewById<FragmentContainerView>(R.id.fragmentContainer))
            }
        }
    }

    abstract fun fragment(): BaseOverlayFragment
    abstract fun share(view: View?)
    companion object {
        const val WRITE_EXTERNAL_PERMISSION = 1
    }
}
