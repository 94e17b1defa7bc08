/*
 * Binds a LinearLayout form with two EditTexts and a Button and exposes each as a typed field.
 * inflate always passes the root to bind, which looks up the three children in field order and
 * throws a NullPointerException naming the first one absent. The binding only holds references;
 * reading the fields or handling the button is up to the caller.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

public final class FragmentReportTestingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText hostnameEditText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final EditText userEditText;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private FragmentReportTestingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText hostnameEditText, @NonNull Button saveButton,
      @NonNull EditText userEditText) {
    this.rootView = rootView;
    this.hostnameEditText = hostnameEditText;
    this.saveButton = saveButton;
    this.userEditText = userEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportTestingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params. Attaching is done below, and a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_testing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportTestingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run hostnameEditText, saveButton, then userEditText. If saveButton is absent, the
      // break leaves id at R.id.saveButton and userEditText is never looked up.
      id = R.id.hostnameEditText;
      EditText hostnameEditText = ViewBindings.findChildViewById(rootView, id);
      if (hostnameEditText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.userEditText;
      EditText userEditText = ViewBindings.findChildViewById(rootView, id);
      if (userEditText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentReportTestingBinding((LinearLayout) rootView, hostnameEditText, saveButton,
          userEditText);
    }
    // The message carries the resource name of the id stored just before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
