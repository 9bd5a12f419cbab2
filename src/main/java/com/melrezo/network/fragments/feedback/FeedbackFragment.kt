/*
 * Shows a visit's details as a one-column list. After inflating the layout, it reads a
 * VisitDetailsResponsePayload from the fragment arguments and passes it, with the context, to
 * VisitDetailsAdapter, which backs the RecyclerView. The arguments must be set before the view is
 * created.
 */
package com.melrezo.network.fragments.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import adapters.VisitDetailsAdapter
import com.melrezo.network.R
import com.melrezo.network.models.VisitDetailsResponsePayload

class FeedbackFragment : Fragment() {
    lateinit var rootView: View
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.fragment_feedback, container, false)

        val bundle = this.getArguments()
        // Both the bundle and the cast are forced, so creating the view without a VisitDetails
        // payload in the arguments throws instead of showing an empty list.
        var VisitDetailsJsn:VisitDetailsResponsePayload=bundle!!.getSerializable("VisitDetails") as VisitDetailsResponsePayload
        // A span count of 1 lays the items out as a single vertical column.
        var mManager = GridLayoutManager(requireContext(), 1)
        rootView.findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(mManager)
        rootView.findViewById<RecyclerView>(R.id.recyclerView) .setItemAnimator(DefaultItemAnimator())
        var mAdapter = VisitDetailsAdapter(requireContext(),VisitDetailsJsn)
        rootView.findViewById<RecyclerView>(R.id.recyclerView) .setAdapter(mAdapter)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

}
