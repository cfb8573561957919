// Stand-in for the host: a Guice module whose bind(X.class).toService() binds X to the OSGi service of type X.
package com._1c.g5.wiring;

import com.google.inject.Binder;
import com.google.inject.Module;
import com.google.inject.Provider;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public abstract class AbstractServiceAwareModule
    implements Module
{
    private final Plugin plugin;
    private Binder binder;

    protected AbstractServiceAwareModule(Plugin plugin)
    {
        this.plugin = plugin;
    }

    protected abstract void doConfigure();

    @Override
    public void configure(Binder binder)
    {
        this.binder = binder;
        doConfigure();
    }

    protected <T> ServiceBinding<T> bind(Class<T> type)
    {
        return new ServiceBinding<>(type);
    }

    protected class ServiceBinding<T>
    {
        private final Class<T> type;

        ServiceBinding(Class<T> type)
        {
            this.type = type;
        }

        /**
         * Binds the type to the service registered under it, looked up through the plug-in's bundle context.
         */
        public void toService()
        {
            binder.bind(type).toProvider((Provider<T>)() -> {
                BundleContext context = plugin.getBundle().getBundleContext();
                return context.getService(context.getServiceReference(type));
            });
        }
    }
}
