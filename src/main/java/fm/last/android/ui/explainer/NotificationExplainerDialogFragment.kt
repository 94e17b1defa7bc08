/*
 * Shows a full-screen, title-less dialog explaining notification access. The enable button reports
 * to the listener and then dismisses the dialog, while the close button only dismisses it. The
 * listener is a plain property and is not saved in the bundle, so a recreated fragment starts with
 * it null.
 */
package fm.last.android.ui.explainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import androidx.fragment.app.DialogFragment

import fm.last.android.R

class NotificationExplainerDialogFragment : DialogFragment() {

    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification_explainer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The enable button gets a click handler only if a listener is already set when the view
        // is created; a listener assigned later leaves the button without a handler.
        listener?.let { listener ->
            requireView().findViewById<Button>(R.id.btnEnableAccess).setOnClickListener {
                listener.enableTapped()
                dismiss()
            }
        }
        requireView().findViewById<ImageButton>(R.id.btnClose).setOnClickListener { dismiss() }
    }

    interface Listener {
        fun enableTapped()
    }

    companion object {
        @JvmStatic
        fun newInstance() = NotificationExplainerDialogFragment()
    }
}
