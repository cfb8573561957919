// Stand-in for the host: an object of a project's model.
package com._1c.g5.v8.bm.core;

import org.eclipse.emf.ecore.EObject;

public interface IBmObject
    extends EObject
{
}
