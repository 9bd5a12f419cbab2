/*
 * Shows a visit's claims in a single-column list. onCreateView takes the
 * VisitDetailsResponsePayload stored under VisitDetails in the fragment arguments and hands it,
 * with the context, to ClaimAdapter, which fills the RecyclerView.
 */
package com.melrezo.network.fragments.claims

import adapters.ClaimAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrezo.network.R
import com.melrezo.network.models.VisitDetailsResponsePayload

class ClaimsFragment : Fragment() {
    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_claims, container, false)
        // Without arguments the !! throws, and a missing or different value under VisitDetails
        // makes the cast throw.
        var args = arguments!!
        val payload = args.getSerializable("VisitDetails") as VisitDetailsResponsePayload

        val adapter = ClaimAdapter(requireContext(), payload)
        // A span count of 1 puts one item on each row.
        rootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(requireContext(), 1)
        rootView.findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()
        rootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter


        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
