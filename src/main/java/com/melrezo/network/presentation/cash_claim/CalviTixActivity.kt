/*
 * Opens the activity_cash_claim layout, finds the navigation controller of its R.id.fragment host,
 * and installs the calvitix graph with the launching intent's extras as start arguments.
 */
package com.melrezo.network.presentation.cash_claim

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity

class CalviTixActivity : BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_claim)
        // A failure in finding the controller or inflating the graph is only printed, which leaves
        // the layout without a graph.
        try {
            val navController: NavController =
                Navigation.findNavController(this, R.id.fragment)
            navController.setGraph(
                navController.navInflater.inflate(R.xml.calvitix_nav_graph),
                intent?.extras
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
