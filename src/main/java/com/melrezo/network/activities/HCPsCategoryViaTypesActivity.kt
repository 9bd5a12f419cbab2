/*
 * Shows the activity_h_c_ps_category_via_types layout and nothing else; no views, listeners or
 * data are set up.
 */
package com.melrezo.network.activities

import android.os.Bundle
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity

class HCPsCategoryViaTypesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_h_c_ps_category_via_types)

    }
}
