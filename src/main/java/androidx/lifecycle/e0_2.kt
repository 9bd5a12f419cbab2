package androidx.lifecycle

import kotlin.reflect.KClass

class e0_2<VM : ViewModel>(
    val a: KClass<VM>,
    val b: () -> ViewModelStore,
    val c: () -> ViewModelProvider.Factory
) : Lazy<VM> {
    var d: VM? = null

    // Creates the view model on first access and keeps it in [d].
    override val value: VM
        get() {
            var viewModel = d

            // b and c run only until a model is stored in d; later reads return d directly.
            if (viewModel == null) {
                val factory = c()
                val store = b()
                viewModel = ViewModelProvider(store, factory).get(a.java)
                d = viewModel
            }
            return viewModel
        }

    /**
     * True once d holds a model.
     */
    override fun isInitialized(): Boolean = d != null
}
