/*
 * Copies pictures stored in a metadata object's "Help/_files" folder from the translating project
 * into the translated project. synchronize first checks the path shape, then inside a BM
 * transaction builds a URI for the owning form or top-level object, resolves it, and derives the
 * target folder from the owner's translated FQN plus "Help". The picture keeps its file name under
 * "_files", and the inherited synchronize does the copy; the target is returned only when that
 * reports an OK status. A read-only transaction opened here is rolled back in the finally block.
 */
package com.e1c.langtool.v8.dt.md.help.sync;

import com._1c.g5.v8.bm.core.BmUriUtil;
import com._1c.g5.v8.bm.core.IBmTransaction;
import com._1c.g5.v8.bm.integration.IBmModel;
import com._1c.g5.v8.dt.core.platform.IBmModelManager;
import com.e1c.langtool.platform.ITranslatedProject;
import com.e1c.langtool.platform.ITranslatingProject;
import com.e1c.langtool.sync.SyncSession;
import com.e1c.langtool.v8.dt.internal.md.help.HelpPlugin;
import com.e1c.langtool.v8.dt.sync.BmSyncSession;
import com.e1c.langtool.v8.dt.sync.ReplacebleExternalPropertySynchronizer;
import com.e1c.langtool.v8.dt.translator.IProjectTranslationProvider;
import com.google.common.collect.Sets;
import com.google.inject.Inject;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.naming.QualifiedName;

/*
 * Synchronize MD Help pictures
 */
/**
 * The Class HelpPicturesSynchronizer.
 */
public class HelpPicturesSynchronizer
    extends ReplacebleExternalPropertySynchronizer
{

    private static final String ID = "com.e1c.langtool.v8.dt.md.help.HelpPictures"; //$NON-NLS-1$

    private static final String HELP_SEGMENT = "Help";

    private static final String SEGMENT_FILES = "_files";

    /** The model manager. */
    @Inject
    protected IBmModelManager modelManager;

    @Override
    public String getId()
    {
        return ID;
    }

    @Override
    public Collection<IResource> synchronize(IFile sourceFile, ITranslatingProject sourceProject,
        ITranslatedProject target, SyncSession session, IProgressMonitor monitor)
    {
        IProject project = sourceFile.getProject();
        Set<IResource> result = Sets.newLinkedHashSet();

        // Files outside the "Help/_files" layout are rejected with an empty result, logged only in
        // debug mode.
        if (!checkFile(sourceFile))
        {
            if (HelpPlugin.getDefault()
                .isDebugging())
            {
                System.out.println("File is not pic of MD Help. Cannot synchronize file: " //$NON-NLS-1$
                    + sourceFile.getFullPath()
                        .toString());
            }
            return result;
        }

        // A cancelled monitor, an inaccessible file or a session that is not a BmSyncSession all
        // end the call silently.
        if (!sourceFile.isAccessible() || !(session instanceof BmSyncSession) || monitor.isCanceled())
        {
            return result;
        }

        BmSyncSession bmSession = (BmSyncSession)session;

        IPath sourcePath = sourceFile.getProjectRelativePath();

        QualifiedName fqn = qualifiedNameFilePathConverter.getFqn(sourcePath);

        if (fqn == null || fqn.isEmpty())
        {
            if (HelpPlugin.getDefault()
                .isDebugging())
            {
                System.out.println("FQN is empty. Cannot provide EMF Object from file: " //$NON-NLS-1$
                    + sourceFile.getFullPath()
                        .toString());
            }
            return result;
        }

        IBmModel model = modelManager.getModel(project);
        if (model == null)
        {
            return result;
        }
        // Reuses the caller's transaction when one is open; only one started here is rolled back
        // at the end.
        boolean newTransaction = false;
        IBmTransaction transaction = model.getEngine()
            .getCurrentTransaction();
        if (transaction == null)
        {
            transaction = model.getEngine()
                .beginReadOnlyTransaction(false);
            newTransaction = true;
        }

        try
        {
            // generate qualified name object for source file and provide EMF Object fq name
            URI uri;
            // Without the leading "src" segment, e.g.
            // "Catalogs/Goods/Forms/ItemForm/Help/_files/pic.png", a third segment of "Forms"
            // marks a form's picture, which needs a contained-object URI instead of a top-level
            // one.
            IPath path = sourcePath.removeFirstSegments(1);
            if (path.segmentCount() > 2 && "Forms".equals(path.segment(2))) //$NON-NLS-1$
            {
                uri = generateFormUri(sourceFile.getProject(), sourceFile);
            }
            else
            {
                uri = generateMdUri(sourceFile.getProject(), sourceFile);
            }

            EObject owner = transaction.getObjectByUri(uri);
            if (owner == null)
            {
                if (HelpPlugin.getDefault()
                    .isDebugging())
                {
                    System.out.println("Owner not found. Cannot synchronize file: " //$NON-NLS-1$
                        + sourceFile.getFullPath()
                            .toString());
                }
                return result;
            }

            // provide fqn for translated project

            IProjectTranslationProvider translationProvider = bmSession.getTranslationProvider();

            String translatedFqn = topObjectFqnGenerator.generateFqn(owner, translationProvider);

            String filePath = null;
            if (translatedFqn != null)
            {
                QualifiedName newFqn = qualifiedNameConverter.toQualifiedName(translatedFqn);
                // Appending "Help" makes the converter yield the owner's Help location in the
                // translated naming.
                newFqn = newFqn.append(HELP_SEGMENT);
                filePath = qualifiedNameFilePathConverter.getFilePath(newFqn);
            }

            if (filePath == null)
            {
                if (HelpPlugin.getDefault()
                    .isDebugging())
                {
                    System.out.println("Target file path is empty. Cannot synchronize file: " //$NON-NLS-1$
                        + sourceFile.getFullPath()
                            .toString());
                }
                return result;
            }

            IPath targetPath = new Path(filePath);

            // add source path
            targetPath = targetPath.append(SEGMENT_FILES)
                .append(sourcePath.lastSegment());

            // FIXME segment count for source and target path must be equals in this case
            if (targetPath.segmentCount() != sourceFile.getProjectRelativePath()
                .segmentCount())
            {
                String message = MessageFormat.format(
                    "MD Help picture synchronization failed.\nSource file: {0}\npath in target project: {1}", //$NON-NLS-1$
                    sourceFile.getFullPath(), targetPath);
                HelpPlugin.log(HelpPlugin.createErrorStatus(message, null));
                return result;
            }

            IFile targetFile = target.getProject()
                .getFile(targetPath);

            // The inherited synchronize does the copy; a non-OK status leaves the target out of
            // the result.
            IStatus status =
                synchronize(sourceFile, owner, target.getProject(), targetFile, bmSession, translationProvider, monitor);
            if (status.isOK())
            {
                // add original localized file to result set
                result.add(targetFile);
            }
            return result;
        }
        finally
        {
            if (newTransaction)
            {
                transaction.rollback();
            }
        }
    }

    private boolean checkFile(IFile sourceFile)
    {
        IPath path = sourceFile.getProjectRelativePath();
        String[] segments = path.segments();
        int length = segments.length;
        if (length > 3 && "src".equals(segments[0]) && HELP_SEGMENT.equals(segments[length - 3])
            && SEGMENT_FILES.equals(segments[length - 2]))
        {
            return true;
        }
        return false;
    }

    /*
     * URI for form object from file
     */
    private URI generateFormUri(IProject project, IFile file)
    {
        // Drops the last five FQN segments to address the owning top object and names the
        // contained form by the fifth path segment, e.g. "ItemForm" in
        // "src/Catalogs/Goods/Forms/ItemForm/...".
        QualifiedName fqn = qualifiedNameFilePathConverter.getFqn(file);
        return BmUriUtil.createContainedBmObjectUri(file.getProject()
            .getName(), fqn.skipLast(5)
                .toString(),
            "/forms:" + file.getProjectRelativePath() //$NON-NLS-1$
                .segment(4));
    }

    /*
     * URI for MD object from file
     */
    private URI generateMdUri(IProject project, IFile file)
    {
        // Drops the last three FQN segments to address the owning top-level object.
        QualifiedName fqn = qualifiedNameFilePathConverter.getFqn(file);

        return BmUriUtil.createTopBmObjectUri(file.getProject()
            .getName(), fqn.skipLast(3)
                .toString());
    }

}
