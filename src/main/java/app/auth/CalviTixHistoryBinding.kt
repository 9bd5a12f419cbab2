package app.auth

import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The views of layout fragment_cash_claim_history, as CalviTixHistoryFragment looks them up. */
class CalviTixHistoryBinding(
    val root: ConstraintLayout,
    val btnAddNewCalviTix: AppCompatButton,
    val recyclerView: RecyclerView,
    val refreshLayout: SwipeRefreshLayout,
    val tvNoDataFound1: TextView,
    val tvNoDataFound2: TextView,
    val tvTitleCalviTix: TextView
)
