// Stand-in for the host: an extension called after an object of one of its target classes is imported.
package com.e1c.langtool.v8.dt.core.ext;

import com._1c.g5.v8.bm.core.IBmEngine;
import com._1c.g5.v8.bm.core.IBmObject;
import com._1c.g5.v8.bm.core.IBmTransaction;

import java.util.Collection;

import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.resource.Resource;

public interface IResourceContentImporterExtension
{
    Collection<EClass> targets();

    void afterImport(IBmEngine bmEngine, IBmTransaction bmTransaction, Resource resource, IPath resourceFullPath,
        IBmObject importedObject);
}
