// Stand-in for the host: gives the project of a model object.
package com._1c.g5.v8.dt.core.platform;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;

public interface IResourceLookup
{
    IProject getProject(EObject object);
}
