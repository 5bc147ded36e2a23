/*
 * Application base acting as a hand-made injector. It lazily builds shared JSON, HTTP and tracking
 * objects, and in onCreate fills the concrete subclass's @Inject fields by reflection through
 * provide. Its PaymentActivityInjector is the component that ComponentOwner lookups receive.
 * Subclasses must call super.onCreate before using their injected fields.
 */
package tracking

import android.app.Application
import api.AdIdApiService
import api.SurturApiService
import com.talbevio.filimo.school.R
import com.talbevio.filimo.school.core.utils.AdIdUtil
import com.talbevio.filimo.school.core.utils.SurturUtil
import com.talbevio.filimo.school.payment.di.NetModule
import injection.ComponentOwner
import injectors.PaymentActivityInjector
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * The app's own small injector: creates the app's objects once, sets the subclass's @Inject fields
 * before its onCreate goes on, and is the component owner that activities look for.
 */
open class BaseApplication : Application(), ComponentOwner {
    val json by lazy { NetModule.providesJson() }
    val okHttpClient by lazy { NetModule.provideHttpClient(this) }
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope's other coroutines.
     */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val ioDispatcher = Dispatchers.IO
    val adtraceManager by lazy { AdtraceAdIdManager(this) }
    /**
     * The base URL comes from a string resource, and Retrofit requires it to end with a slash.
     */
    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(getString(R.string.surtur_url))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    private val component by lazy { PaymentActivityInjector(this) }

    override fun getComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        // This guard stops repeated onCreate calls, which the start test makes, from planting a
        // second tree and doubling every log line.
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        // declaredFields covers only the runtime class and not its superclasses, so @Inject fields
        // must be declared on the concrete application class.
        javaClass.declaredFields.filter { it.isAnnotationPresent(Inject::class.java) }.forEach {
            it.isAccessible = true
            it.set(this, provide(it.type))
        }
    }

    /**
     * Each AdIdUtil or SurturUtil field gets a new instance, while AdtraceAdIdManager fields all
     * share the one lazy instance. Any other field type throws, which aborts onCreate.
     */
    private fun provide(type: Class<*>): Any = when (type) {
        AdIdUtil::class.java -> AdIdUtil(
            this, retrofit.create(AdIdApiService::class.java), applicationScope, ioDispatcher
        )
        SurturUtil::class.java -> SurturUtil(
            this, retrofit.create(SurturApiService::class.java), applicationScope, ioDispatcher
        )
        AdtraceAdIdManager::class.java -> adtraceManager
        else -> throw IllegalArgumentException("Nothing provides $type")
    }
}
