/*
 * Binds the views of the dialog_login_single_choice_list layout to typed fields. inflate builds
 * the view tree and passes its root to bind, which looks up five child views by id and only then
 * calls the private constructor. bind either returns a fully populated instance or throws, so
 * every field is non-null once a binding exists, and getRoot returns the LinearLayout the tree was
 * inflated into.
 */
package module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import module.login.R;

public final class DialogLoginSingleChoiceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final LinearLayout items;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleSection;

  private DialogLoginSingleChoiceListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeDialog, @NonNull LinearLayout items,
      @NonNull NestedScrollView scrollview, @NonNull TextView title,
      @NonNull LinearLayout titleSection) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.items = items;
    this.scrollview = scrollview;
    this.title = title;
    this.titleSection = titleSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginSingleChoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginSingleChoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching; when attachToParent is true the root is added
    // afterwards by addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_login_single_choice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginSingleChoiceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.items;
      LinearLayout items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_section;
      LinearLayout titleSection = ViewBindings.findChildViewById(rootView, id);
      if (titleSection == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException, after all five lookups have succeeded.
      return new DialogLoginSingleChoiceListBinding((LinearLayout) rootView, closeDialog, items,
          scrollview, title, titleSection);
    }
    // Reached only through a break, so id holds the first lookup that returned null. If items is
    // absent, for example, closeDialog was found and id is R.id.items, so the message carries that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
