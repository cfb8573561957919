// Stand-in for the host: an extension called on the copy of an object of one of its target classes before export.
package com.e1c.langtool.v8.dt.core.ext;

import com._1c.g5.v8.bm.core.IBmObject;
import com._1c.g5.v8.dt.core.platform.IDtProject;

import java.util.Collection;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.ecore.EClass;

public interface IBmObjectExporterExtension
{
    Collection<EClass> targets();

    void beforeExport(IDtProject dtProject, IBmObject source, IBmObject result, IFile targetFile,
        Map<IFile, byte[]> extraData) throws CoreException;
}
