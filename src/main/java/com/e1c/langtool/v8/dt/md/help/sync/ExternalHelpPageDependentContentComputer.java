/*
 * Finds, for a changed file in an external project, the existing sibling HTML help pages in every
 * other language project of its translating project. computeDependentContentToSynchronize is the
 * entry point; it skips removed sources and cancelled runs, then getExternalHelpPages asks the
 * injected manager for the translating project and its language projects. Each candidate page is
 * built from the source's folder plus the language code, and only files that already exist are
 * returned.
 */
package com.e1c.langtool.v8.dt.md.help.sync;

import com.e1c.langtool.platform.ITranslatingProject;
import com.e1c.langtool.platform.ITranslatingProjectManager;
import com.e1c.langtool.platform.TranslateLanguage;
import com.e1c.langtool.sync.DependentContentComputer;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The Class ExternalHelpPageDependentContentComputer. Can compute Help Pages on files in
 * external projects.
 */
public class ExternalHelpPageDependentContentComputer
    implements DependentContentComputer
{

    @Inject
    private ITranslatingProjectManager translatingProjectManager;

    @Override
    public Collection<IFile> computeDependentContentToSynchronize(IFile source, boolean sourceRemoved,
        IProgressMonitor monitor)
    {
        // A removed source has no siblings to look up, so both a removal and a cancelled monitor
        // yield an empty list.
        if (!monitor.isCanceled() && !sourceRemoved)
        {
            return getExternalHelpPages(source, monitor);
        }
        return Collections.emptyList();
    }

    /*
     * Find closest file of MD Help for every language project
     */
    private Collection<IFile> getExternalHelpPages(IFile source, IProgressMonitor monitor)
    {
        Collection<IFile> result = Lists.newArrayList();
        IProject project = source.getProject();
        // An empty Optional, or a project that is not translating, leaves the result empty.
        Optional<ITranslatingProject> translating = translatingProjectManager.getTranslatingForExternalProject(project);
        if (translating.isPresent() && translating.get().isTranslating())
        {
            for (TranslateLanguage language : translating.get().getInterfaceLanguages())
            {
                // Cancelling in the middle of the loop discards pages already found rather than
                // returning a partial list.
                if (monitor.isCanceled())
                {
                    return Collections.emptyList();
                }
                IProject languageProject = translatingProjectManager.getLanguageProject(translating.get(), language);
                // The language project that holds the source itself is skipped, so the source is
                // never its own dependent.
                if (project.equals(languageProject))
                {
                    continue;
                }
                // Swaps the file name for "<code>.html" in the same folder, e.g.
                // "Foo/Help/ru.html" with language code "en" becomes "Foo/Help/en.html", resolved
                // in the language project.
                IPath path = source.getProjectRelativePath()
                    .removeLastSegments(1)
                    .append(language.getLanguageCode())
                    .addFileExtension("html");
                IFile pageFile = languageProject.getFile(path);
                // Pages that do not exist yet are not created here; only existing ones are
                // reported.
                if (pageFile.exists())
                {
                    result.add(pageFile);
                }
            }
            return result;
        }
        return result;
    }
}
