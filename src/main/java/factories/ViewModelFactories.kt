/*
 * Builds an activity's view-model factory. PurchaseViewModel gets a presenter from the activity's
 * component and a SavedStateHandle seeded from the launch intent's extras. Every other class goes
 * to the default factory.
 */
package factories

import androidx.activity.ComponentActivity
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.talbevio.filimo.school.payment.PurchaseViewModel
import injection.ComponentOwner
import injectors.PaymentActivityInjector

object ViewModelFactories {
    /** Makes PurchaseViewModel with the injector's presenter; other view models come from [default]. */
    @JvmStatic
    fun forActivity(activity: ComponentActivity, default: ViewModelProvider.Factory): ViewModelProvider.Factory =
        object : AbstractSavedStateViewModelFactory(activity, activity.intent?.extras) {
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                // Only an exact class match is handled here; subclasses of PurchaseViewModel also
                // go to default.
                if (modelClass != PurchaseViewModel::class.java) return default.create(modelClass)
                // The activity itself must be a ComponentOwner whose component is a
                // PaymentActivityInjector, or this throws ClassCastException.
                val injector = (activity as ComponentOwner).getComponent() as PaymentActivityInjector
                return modelClass.cast(PurchaseViewModel(injector.purchasePresenter(), handle))!!
            }
        }
}
