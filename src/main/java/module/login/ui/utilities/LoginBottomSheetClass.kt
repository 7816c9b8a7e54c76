/*
 * Shows a bottom sheet inflated from login_bottom_sheet, with a close icon that dismisses it.
 * Styling runs in the dialog's show listener, when the dialog's content and the Material sheet
 * container are in place. The listener then expands the sheet, rounds its top corners and sets the
 * dim behind it.
 */
package module.login.ui.utilities

import android.app.Dialog
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import module.login.R

class LoginBottomSheetClass : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = BottomSheetDialog(requireContext())
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                // The expanded state opens the sheet at full height instead of its peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED

                val backGroundShapeDrawable = ShapeDrawable()
                backGroundShapeDrawable.paint.color = resources.getColor(R.color.tint_surface, requireContext().theme)

                // Eight radii in x,y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners: the top corners get 32 and the bottom ones stay square. The
                // null inner arguments make it a filled shape.
                backGroundShapeDrawable.shape = RoundRectShape(
                    floatArrayOf(32f, 32f, 32f, 32f, 0f, 0f, 0f, 0f),
                    null,
                    null
                )

                it.background = backGroundShapeDrawable

            }

            // A dim of 0.5 half-darkens the screen behind the sheet, and the changed attributes
            // are written back to the window.
            dialog.window?.attributes?.let { attributes ->
                attributes.dimAmount = 0.5f
                dialog.window?.attributes = attributes
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.login_bottom_sheet, container, false)
        view.findViewById<ImageView>(R.id.close_icon).setOnClickListener { dismiss() }
        return view
    }
}
