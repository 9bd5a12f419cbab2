/*
 * Abstract bases for each Hilt scope, running from application through activity-retained, activity
 * and fragment to ViewModel. Each one combines Hilt's marker and entry-point interfaces with the
 * inject methods for its scope. Builders link the chain: the application base exposes the retained
 * builder, the retained base the activity builder, and the activity base the fragment builder.
 */
package di

import com.melrezo.network.base.BaseActivity
import com.melrezo.network.presentation.base.BaseFragment
import com.melrezo.network.presentation.cash_claim.step1.CalviTixFirstStepFragment
import com.melrezo.network.presentation.cash_claim.step2.CalviTixSecondStepFragment
import com.melrezo.network.presentation.home.HomeFragment
import com.melrezo.network.presentation.settings.SettingsFragment
import com.melrezo.network.utils.AppController
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent

// The entry points through which Hilt's runtime (EntryPoints, DefaultViewModelFactories and the
// component managers) reaches the components of ApplicationComponentImpl, one base per scope.

abstract class ApplicationComponentBase : GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    /**
     * Injects AppController's fields; application-level injection has no other target here.
     */
    abstract fun injectAppController(appController: AppController)
}

/**
 * Holds the retained lifecycle and hands out activity component builders.
 */
abstract class ActivityRetainedComponentBase : ActivityRetainedComponent, GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint

abstract class ActivityComponentBase : ActivityComponent, GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    /**
     * Injection is declared for BaseActivity only; no activity subclass has its own method here.
     */
    abstract fun injectBaseActivity(baseActivity: BaseActivity)
}

/**
 * Each listed fragment gets its own inject method; BaseFragment has one besides the home, settings
 * and two claim-step fragments.
 */
abstract class FragmentComponentBase : FragmentComponent, GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint {
    abstract fun injectSettingsFragment(settingsFragment: SettingsFragment)
    abstract fun injectBaseFragment(baseFragment: BaseFragment)
    abstract fun injectHomeFragment(homeFragment: HomeFragment)
    abstract fun injectCalviTixSecondStepFragment(calviTixSecondStepFragment: CalviTixSecondStepFragment)
    abstract fun injectCalviTixFirstStepFragment(calviTixFirstStepFragment: CalviTixFirstStepFragment)
}

/**
 * Its entry point supplies the ViewModel factory map that HiltViewModelFactory reads.
 */
abstract class ViewModelComponentBase : ViewModelComponent, GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint
