/*
 * Supplies a slider page transformer whose transform step applies no visual change to pages.
 */
package view

import android.view.View
import com.glide.slider.library.transformers.BaseTransformer as BasePageTransformer

class PageTransformer : BasePageTransformer() {
    override fun transformPage(view: View, position: Float) {
        // Leaves the page unchanged.
    }

}
