/*
 * Lets extension points create classes through this plugin's Guice injector, so their @Inject
 * members are filled. Both the bundle and the injector come from HelpPlugin's default instance.
 */
package com.e1c.langtool.v8.dt.internal.md.help;

import com._1c.g5.wiring.AbstractGuiceAwareExecutableExtensionFactory;
import com.google.inject.Injector;

import org.osgi.framework.Bundle;

public class ExecutableExtensionFactory
    extends AbstractGuiceAwareExecutableExtensionFactory
{
    @Override
    protected Bundle getBundle()
    {
        return HelpPlugin.getDefault().getBundle();
    }

    @Override
    protected Injector getInjector()
    {
        return HelpPlugin.getDefault().getInjector();
    }
}
