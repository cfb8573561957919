// Stand-in for the host: computes the files to synchronize along with a changed file.
package com.e1c.langtool.sync;

import java.util.Collection;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;

public interface DependentContentComputer
{
    Collection<IFile> computeDependentContentToSynchronize(IFile source, boolean sourceRemoved,
        IProgressMonitor monitor);
}
