/*
 * Keeps the running plug-in instance in a static field from start until stop, so the static
 * helpers can reach its log. It also builds a Guice injector from ExternalDependenciesModule on
 * the first getInjector call and then returns that same injector.
 */
package com.e1c.langtool.v8.dt.internal.md.help;

import com.google.inject.Guice;
import com.google.inject.Injector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * The activator of the help plug-in: holds its injector over the host's services.
 */
public class HelpPlugin
    extends Plugin
{
    public static final String PLUGIN_ID = "com.e1c.langtool.v8.dt.md.help"; //$NON-NLS-1$

    private static HelpPlugin plugin;

    private Injector injector;

    public static HelpPlugin getDefault()
    {
        return plugin;
    }

    /**
     * Needs the plug-in started: plugin is set only in start and cleared in stop, and the call
     * dereferences it.
     */
    public static void log(IStatus status)
    {
        plugin.getLog().log(status);
    }

    public static IStatus createErrorStatus(String message, Throwable throwable)
    {
        return new Status(IStatus.ERROR, PLUGIN_ID, 0, message, throwable);
    }

    @Override
    public void start(BundleContext bundleContext) throws Exception
    {
        super.start(bundleContext);
        plugin = this;
    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception
    {
        plugin = null;
        super.stop(bundleContext);
    }

    /**
     * Returns the injector of the plug-in, created on the first call.
     */
    public synchronized Injector getInjector()
    {
        // The method is synchronized, so two threads making the first call at the same time still
        // create one injector between them.
        if (injector == null)
        {
            injector = Guice.createInjector(new ExternalDependenciesModule(this));
        }
        return injector;
    }
}
