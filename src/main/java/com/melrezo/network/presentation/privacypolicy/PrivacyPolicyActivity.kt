/*
 * Shows a privacy policy fetched through PrivacyPolicyViewModel: onCreate starts the request, then
 * collects the view model's result flow and turns each state into progress, error or text output.
 * A Success puts the policy body, with its HTML markup removed, into valueTextView. An empty body
 * leaves the view unchanged.
 */
package com.melrezo.network.presentation.privacypolicy

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import di.Result2 as Result
import app.splash.ClickListener

class PrivacyPolicyActivity : BaseActivity() {
    companion object {
        const val INITIAL_STATE = 0
    }

    private val viewModel: PrivacyPolicyViewModel by viewModels()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)

        findViewById<ImageView>(R.id.closeImageView).setOnClickListener(ClickListener(this))

        viewModel.privacyPolicy()

        // launchWhenStarted suspends collection while the activity is below STARTED, so results
        // are handled only while it is started.
        lifecycleScope.launchWhenStarted {
            viewModel.privacyPolicyFlow.collect { state ->
                when (state) {
                    Result.Loading -> {
                        finishProgress()
                    }
                    is Result.Failure -> {
                        dismissProgress()
                        showError(this@PrivacyPolicyActivity, state.error)
                    }
                    is Result.Success -> {
                        dismissProgress()
                        with(state.data) {
                            val value = getValue()
                            if(value.isNotEmpty()) {
                                // Calling toString() on the Spanned drops all styling, so the view
                                // gets plain text. The flag overload exists only from API 24, so
                                // older versions use the single-argument form.
                                findViewById<TextView>(R.id.valueTextView).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                    Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY).toString()
                                } else {
                                    Html.fromHtml(value).toString()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
