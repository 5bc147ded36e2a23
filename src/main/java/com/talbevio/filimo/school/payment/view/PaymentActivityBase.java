/*
 * Base for the payment activity that sets up dependency injection. The constructor registers a
 * context listener that injects the activity once, through the component from a lazily built
 * component manager. onCreate takes that manager's state holder and gives it view model extras if
 * it needs them, onDestroy clears it, and the default view model factory is wrapped.
 */
package com.talbevio.filimo.school.payment.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;
import components.ActivityComponentProvider;
import components.StateHolder;
import factories.ViewModelFactories;
import injection.Casts;
import injection.ComponentOwner;
import injectors.PaymentActivityInjector;
import listeners.ContextListener;

public abstract class PaymentActivityBase extends BaseActivity implements ComponentOwner {
    private final Object componentLock = new Object();
    private StateHolder componentHelper;

    /**
     * Volatile so the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile ActivityComponentProvider componentManager;
    /**
     * Guards injectOnce so injection runs at most once even if the context listener fires again.
     */
    private boolean injected = false;

    PaymentActivityBase() {
        registerInjectCallback();
    }

    private void registerInjectCallback() {
        addContextListener(new ContextListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectOnce();
          }
        });
    }

    private void injectIfNeeded() {
        if (getApplication() instanceof ComponentOwner) {
            // Skipped when the application is not a ComponentOwner, leaving componentHelper null,
            // which onDestroy tolerates.
            componentHelper = getComponentManager().getStateHolder();
            if (componentHelper.needsExtras()) {
                componentHelper.setExtras(getDefaultViewModelCreationExtras());
            }

        }
    }

    @Override
    public final Object getComponent() {
        return getComponentManager().getComponent();
    }

    public final ActivityComponentProvider getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentProvider createComponentManager() {
        return new ActivityComponentProvider(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StateHolder componentHelper = this.componentHelper;
        if (componentHelper != null) {
            componentHelper.clear();
        }
    }

    /**
     * The component is cast to PaymentActivityInjector, so getComponent must return one or a
     * ClassCastException follows.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((PaymentActivityInjector) getComponent())
                .inject((PaymentActivity) Casts.cast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
