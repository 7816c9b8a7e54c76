/*
 * Supplies on-boarding pages to a RecyclerView-based pager. The page count comes from the
 * constructor, not from the array, and each bind writes the description for its position and a
 * counter.
 */
package module.login.ui.main

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import module.login.R
import module.login.databinding.FragmentOnBoardingBinding

/**
 * Pages of the on-boarding slider: one fragment_on_boarding page per entry of
 * R.array.on_boarding_description, showing that entry and its place in the row ("2 of 6").
 */
class OnBoardingAdapter(private val context: Context, private val itemsCount: Int) :
    RecyclerView.Adapter<OnBoardingAdapter.OnBoardingViewHolder>() {

    /**
     * Read once here, and every bind reuses this array.
     */
    private val descriptions = context.resources.getStringArray(R.array.on_boarding_description)

    class OnBoardingViewHolder(val binding: FragmentOnBoardingBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The parent is passed for layout params but the root is not attached, since RecyclerView adds
     * the holder's root itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnBoardingViewHolder =
        OnBoardingViewHolder(FragmentOnBoardingBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: OnBoardingViewHolder, position: Int) {
        // If itemsCount exceeds the array length, the extra pages get empty text instead of
        // throwing.
        holder.binding.onBoardingTextMsg.text = descriptions.getOrElse(position) { "" }
        // Position is zero-based, so position 1 with itemsCount 6 shows "2 of 6".
        holder.binding.onBoardingInfo.text = "${position + 1} of $itemsCount"
    }

    override fun getItemCount(): Int = itemsCount
}
