// Stand-in for the host: base of the synchronizers that copy files of an object's external properties.
package com.e1c.langtool.v8.dt.sync;

import com._1c.g5.v8.dt.core.filesystem.IQualifiedNameFilePathConverter;
import com.e1c.langtool.platform.ITranslatedProject;
import com.e1c.langtool.platform.ITranslatingProject;
import com.e1c.langtool.sync.SyncSession;
import com.e1c.langtool.v8.dt.sync.naming.TranslatedTopObjectFqnGenerator;
import com.e1c.langtool.v8.dt.translator.IProjectTranslationProvider;
import com.google.inject.Inject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.naming.IQualifiedNameConverter;

public abstract class ReplacebleExternalPropertySynchronizer
{
    @Inject
    protected IQualifiedNameFilePathConverter qualifiedNameFilePathConverter;
    @Inject
    protected IQualifiedNameConverter qualifiedNameConverter;
    @Inject
    protected TranslatedTopObjectFqnGenerator topObjectFqnGenerator;

    public abstract String getId();

    public abstract Collection<IResource> synchronize(IFile sourceFile, ITranslatingProject sourceProject,
        ITranslatedProject target, SyncSession session, IProgressMonitor monitor);

    /**
     * Copies the source file to the target file, creating its folders; an error status tells of a failure.
     */
    protected IStatus synchronize(IFile sourceFile, EObject owner, IProject targetProject, IFile targetFile,
        BmSyncSession session, IProjectTranslationProvider translationProvider, IProgressMonitor monitor)
    {
        Path target = targetFile.getLocation().toPath();
        try
        {
            Files.createDirectories(target.getParent());
            Files.write(target, Files.readAllBytes(sourceFile.getLocation().toPath()));
            return Status.OK_STATUS;
        }
        catch (IOException e)
        {
            return Status.error(e.getMessage(), e);
        }
    }
}
