/*
 * Shows a paged history list in a RecyclerView, with a load-state footer, pull-to-refresh, an
 * empty-state message and error reporting with retry. onCreateView inflates the layout and
 * collects its child views into a binding. onViewCreated then feeds the view model's paging flow
 * into the adapter while the view is at least STARTED, and watches the adapter's load states to
 * drive the spinner, the empty texts and errors. The fragment is also the item-click callback:
 * tapping an entry opens visit details when it has a related visit id, and otherwise shows a
 * dialog. The binding exists only between onCreateView and onDestroyView.
 */
package com.melrezo.network.presentation.cash_claim_history

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.CalviTixHistoryBinding
import app.common.CommonUtils2
import app.splash.ClickListener
import com.melrezo.network.R
import com.melrezo.network.domain.model.CalviTixHistoryList
import com.melrezo.network.presentation.base.BaseFragment
import com.melrezo.network.presentation.visitdetails.VisitDetailsActivity
import com.melrezo.network.utils.AlertDialogHelper
import com.melrezo.network.utils.observeInLifecycle
import di.ProgressLoadStateAdapter
import refresh.ClaimHistoryRefreshListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.calvitix.CalviTixHistoryAdapter
import di.UserSession

/**
 * Implementing the function type lets the fragment itself be handed to the adapter as the click
 * handler, and invoke receives the tapped entry.
 */
class CalviTixHistoryFragment : BaseFragment(R.layout.fragment_cash_claim_history), (CalviTixHistoryList) -> Unit {

     private val viewModel: CalviTixHistoryViewModel by viewModels()
     lateinit var historyAdapter: CalviTixHistoryAdapter
     /**
      * Nullable so it can be dropped when the view is destroyed; the binding!! reads assume they
      * run only while the view exists.
      */
     private var binding: CalviTixHistoryBinding? = null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view =
         inflater.inflate(R.layout.fragment_cash_claim_history, container, false)

        // Throws if any required child view is absent, so a layout mismatch fails at inflation
        // rather than later.
        binding = getViewBinding2(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the reference is cleared to stop it holding the
        // destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

          val footer = ProgressLoadStateAdapter()
        historyAdapter = CalviTixHistoryAdapter(this@CalviTixHistoryFragment)
        val recyclerView = binding!!.recyclerView
        // The footer shows append progress or errors after the list items.
        recyclerView.adapter = historyAdapter.withLoadStateFooter(footer)
        recyclerView.setHasFixedSize(true)

          binding!!.btnAddNewCalviTix.setOnClickListener(ClickListener(this@CalviTixHistoryFragment))
          binding!!.refreshLayout.setOnRefreshListener( ClaimHistoryRefreshListener(this@CalviTixHistoryFragment) )

        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return; collectLatest cancels an
            // unfinished submitData when newer PagingData arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.calviTixHistory.distinctUntilChanged().collectLatest { pagingData ->
                    historyAdapter.submitData(pagingData)
                }
            }
        }

          historyAdapter.loadStateFlow
            .onEach { refreshState ->

                  binding!!.refreshLayout.isRefreshing = refreshState.source.refresh is LoadState.Loading

                // Empty only when the source refresh has finished, append has reached the end and
                // the adapter holds no items; with zero items but more pages still possible, the
                // empty texts stay hidden.
                val isListEmpty = refreshState.source.refresh is LoadState.NotLoading &&
                        refreshState.append.endOfPaginationReached && historyAdapter.itemCount < 1

                // The two empty-state texts and the title always take opposite visibility.
                binding!!.tvNoDataFound1.visibility = when (isListEmpty) {   true -> View.VISIBLE    false -> View.GONE }
                binding!!.tvNoDataFound2.visibility = when (isListEmpty) {   true -> View.VISIBLE    false -> View.GONE }
                binding!!.tvTitleCalviTix.visibility = when (isListEmpty) {   true -> View.GONE    false -> View.VISIBLE }


                // Prepend is checked first, then append, then refresh, so when several fail at
                // once only one is reported: append and refresh both failing shows the append
                // error.
                val errorState = when {
                    refreshState.prepend is LoadState.Error -> refreshState.prepend  as LoadState.Error
                    refreshState.append is LoadState.Error -> refreshState.append  as LoadState.Error
                    refreshState.refresh is LoadState.Error -> refreshState.refresh  as LoadState.Error
                    else -> null
                }

                // This runs on each load-state emission, so showError is called again for every
                // emission that still holds an Error.
                errorState?.let {

                    // Turns the Throwable from the paging source into the app's error type that
                    // showError takes.
                    val error = CommonUtils2.toMelreZoError(it.error)
                    showError(error) { historyAdapter.retry() }
                }

             }
            .observeInLifecycle(viewLifecycleOwner)

    }

    override fun invoke(data: CalviTixHistoryList) {

        val item = data
        // True when relatedVisitId is null or empty, so only a non-empty id leads to navigation.
        val isRelatedVisit = item.relatedVisitId.isNullOrEmpty()

        if  (!isRelatedVisit) {
            val intent = Intent(requireContext(), VisitDetailsActivity::class.java)

            intent.putExtra("seqId", item.relatedVisitId)
            intent.putExtra("isElectronic", item.isElectronic)
            // A null subscriberNumber is stored as an empty string.
            UserSession.language = item.subscriberNumber?: ""
            intent.putExtra("isFromNotification", false)

            startActivity(intent)

        } else {

            // Entries without a related visit id get a dialog with a single OK button and no click
            // action.
            AlertDialogHelper(
                requireContext(),
                getString(R.string.title_dialog_cash_claim),
                getString(R.string.discrpiton_dialog_cash_claim),
            ).apply {
                setPositiveButton(R.string.ok, null)
            }.show().show()

        }

    }

     // Fails with the missing view's resource name, like a generated view binding.
     private fun getViewBinding2(calviTix: View) : CalviTixHistoryBinding  {

        // missingId is updated before each lookup, so on failure it names the view not found: if
        // refreshLayout is absent, the message carries that id's resource name.
        var missingId = R.id.btnAddNewCalviTix
        val btnAddNewCalviTix   = calviTix.findViewById<AppCompatButton>(missingId)
        if (btnAddNewCalviTix != null) {
            missingId = R.id.recyclerView
            val recyclerView = calviTix.findViewById<RecyclerView>(missingId)
            if (recyclerView != null) {
                missingId = R.id.refreshLayout
                val refreshLayout = calviTix.findViewById<SwipeRefreshLayout>(missingId)
                if (refreshLayout != null) {
                    missingId = R.id.tvNoDataFound1
                    val tvNoDataFound1 = calviTix.findViewById<TextView>(missingId)
                    if (tvNoDataFound1 != null) {
                        missingId = R.id.tvNoDataFound2
                        val tvNoDataFound2 = calviTix.findViewById<TextView>(missingId)
                        if (tvNoDataFound2 != null) {
                            missingId = R.id.tvTitleCalviTix
                            val tvTitleCalviTix = calviTix.findViewById<TextView>(missingId)
                            if (tvTitleCalviTix != null) {
                                // The cast requires the layout root to be a ConstraintLayout; any
                                // other root type throws ClassCastException here.
                                return CalviTixHistoryBinding(
                                    root=calviTix as ConstraintLayout,
                                    btnAddNewCalviTix = btnAddNewCalviTix,
                                    recyclerView = recyclerView,
                                    refreshLayout = refreshLayout,
                                    tvNoDataFound1 =  tvNoDataFound1,
                                    tvNoDataFound2 =  tvNoDataFound2,
                                    tvTitleCalviTix =  tvTitleCalviTix,
                                )
                            }
                        }
                    }
                }
            }
        }

        throw NullPointerException("Missing required view with ID: ".plus(calviTix.resources.getResourceName(missingId)))
    }
}
