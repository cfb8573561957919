// Stand-in for the host: the help page of one language.
package com._1c.g5.v8.dt.mcore;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class HelpPage
    extends MinimalEObjectImpl.Container
{
    private final Help help;
    private final String lang;

    public HelpPage(Help help, String lang)
    {
        this.help = help;
        this.lang = lang;
    }

    public String getLang()
    {
        return lang;
    }

    @Override
    public EObject eContainer()
    {
        return help;
    }
}
