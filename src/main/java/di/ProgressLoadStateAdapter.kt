/*
 * Paging header and footer adapter that shows a progress bar while the paged list is loading more
 * items.
 */
package di

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.NetworkStateBinding

class ProgressLoadStateAdapter : LoadStateAdapter<ProgressLoadStateAdapter.ProgressViewHolder>() {

    override fun onBindViewHolder(holder: ProgressViewHolder, loadState: LoadState) {
        with(holder.binding) {
            // LoadStateAdapter shows this row for Loading and Error states by default. On Error
            // the row is present but the bar is hidden.
            progressBar.isVisible = loadState is LoadState.Loading
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ProgressViewHolder {
        // attachToRoot is false because RecyclerView adds the holder's view itself.
        val binding = NetworkStateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProgressViewHolder(binding)
    }

    class ProgressViewHolder(val binding: NetworkStateBinding) : RecyclerView.ViewHolder(binding.root)
}
