/*
 * Shows the terms text on a screen: onCreate asks the view model to load, then collects its terms
 * flow while the activity is at least started, switches progress by Result state and writes the
 * HTML, converted to plain text, into valueTextView.
 */
package com.melrezo.network.presentation.termsofservice

import android.os.Build
import android.os.Bundle
import android.text.Html
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import kotlinx.android.synthetic.main.activity_terms_of_service.*
import di.Result2 as Result

class TermsOfServiceActivity : BaseActivity() {

    private val viewModel by viewModels<TermsOfServiceViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_terms_of_service)

        closeImageView.setOnClickListener { finish() }

        viewModel.termsConditions()

        // launchWhenStarted pauses this collection while the activity is below STARTED and cancels
        // it when the lifecycle is destroyed.
        lifecycleScope.launchWhenStarted {
            viewModel.terms.collect {
                when (it) {
                    is Result.Failure -> {
                        dismissProgress()
                        showErrorMessage(this@TermsOfServiceActivity, it.error)
                    }
                    is Result.Loading -> {
                        finishProgress()
                    }
                    is Result.Success -> {
                        dismissProgress()
                        // The flags overload of fromHtml exists only from API 24 on
                        val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            // toString keeps only the characters and drops the styling spans the
                            // parsed HTML carries.
                            Html.fromHtml(it.data.Value, Html.FROM_HTML_MODE_LEGACY).toString()
                        else Html.fromHtml(it.data.Value).toString()

                        valueTextView.text = text
                    }
                }
            }
        }
    }
}
