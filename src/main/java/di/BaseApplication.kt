/*
 * Both Hilt hooks answer from one manager, whose factory builds the component from the network,
 * application-context and data modules.
 */
package di

import android.app.Application
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import data.DataModule
import modules.NetworkModule

/**
 * Holds the app's ApplicationComponentImpl, made on first use, where Hilt's EntryPoints and
 * ViewModel factories look for it.
 */
open class BaseApplication : Application(), GeneratedComponentManagerHolder {
    private val applicationComponentManager = ApplicationComponentManager {
        // ApplicationContextModule gets this application, so bindings asking for the application
        // context receive it.
        ApplicationComponentImpl(NetworkModule(), ApplicationContextModule(this), DataModule())
    }

    /**
     * componentManager and generatedComponent share this one manager, so every caller sees the
     * same component.
     */
    override fun componentManager(): GeneratedComponentManager<*> = applicationComponentManager

    override fun generatedComponent(): Any = applicationComponentManager.generatedComponent()
}
