// Stand-in for the host: base of the synchronizers that copy html pages into the translated project.
package com.e1c.langtool.v8.dt.htmldocument.sync;

import com._1c.g5.v8.dt.core.filesystem.IQualifiedNameFilePathConverter;
import com._1c.g5.v8.dt.core.platform.IBmModelManager;
import com.e1c.langtool.platform.ITranslatedProject;
import com.e1c.langtool.platform.ITranslatingProject;
import com.e1c.langtool.sync.SyncSession;
import com.e1c.langtool.v8.dt.sync.BmSyncSession;
import com.e1c.langtool.v8.dt.sync.naming.TranslatedTopObjectFqnGenerator;
import com.e1c.langtool.v8.dt.translator.IProjectTranslationProvider;
import com.google.inject.Inject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.xtext.naming.IQualifiedNameConverter;

public abstract class AbstractHtmlPageSynchronizer
{
    @Inject
    protected IQualifiedNameFilePathConverter qualifiedNameFilePathConverter;
    @Inject
    protected IQualifiedNameConverter qualifiedNameConverter;
    @Inject
    protected TranslatedTopObjectFqnGenerator topObjectFqnGenerator;
    @Inject
    protected IBmModelManager modelManager;

    public abstract String getId();

    public abstract Collection<IResource> synchronize(IFile sourceFile, ITranslatingProject sourceProject,
        ITranslatedProject target, SyncSession session, IProgressMonitor monitor);

    /**
     * Copies the source page to the target file, creating its folders.
     */
    protected void synchronize(IFile sourceFile, IFile targetFile, BmSyncSession session)
        throws CoreException, IOException
    {
        Path target = targetFile.getLocation().toPath();
        Files.createDirectories(target.getParent());
        Files.write(target, Files.readAllBytes(sourceFile.getLocation().toPath()));
    }

    protected List<String> getLanguageCodes(IProjectTranslationProvider translationProvider)
    {
        return translationProvider.getTargetLanguageCodes();
    }
}
