// Stand-in for the host: the help of a metadata object, the list of its pages.
package com._1c.g5.v8.dt.mcore;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class Help
    extends MinimalEObjectImpl.Container
{
    private final EObject owner;
    private final List<HelpPage> pages = new ArrayList<>();

    public Help(EObject owner)
    {
        this.owner = owner;
    }

    public List<HelpPage> getPages()
    {
        return pages;
    }

    @Override
    public EObject eContainer()
    {
        return owner;
    }
}
