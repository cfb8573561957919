/*
 * Registers one file system support for each project during its initialization lifecycle phase,
 * and that support decides where help pages are stored. If a help page's language is one of the
 * project's translated interface languages, the file computed by the standard configuration
 * support is moved to the same project-relative path inside that language's project. Other pages
 * keep the standard file, and objects that are not help pages get no file. The singleton holds the
 * injected services and passes them to each per-project support it creates.
 */
package com.e1c.langtool.v8.dt.internal.md.help;

import com._1c.g5.v8.dt.core.filesystem.IProjectFileSystemSupportProvider;
import com._1c.g5.v8.dt.core.lifecycle.ProjectContext;
import com._1c.g5.v8.dt.core.platform.IBmModelManager;
import com._1c.g5.v8.dt.core.platform.IDtProject;
import com._1c.g5.v8.dt.ide.ConfigurationFileSystemSupport;
import com._1c.g5.v8.dt.lifecycle.LifecycleParticipant;
import com._1c.g5.v8.dt.lifecycle.LifecyclePhase;
import com._1c.g5.v8.dt.lifecycle.LifecycleService;
import com._1c.g5.v8.dt.mcore.HelpPage;
import com._1c.g5.v8.dt.md.IExternalPropertyManagerRegistry;
import com.e1c.langtool.platform.ITranslatingProject;
import com.e1c.langtool.platform.ITranslatingProjectManager;
import com.e1c.langtool.platform.TranslateLanguage;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

/**
 * Slave project file system extension: calculates correct slave project file to keep help page in it.
 */
@LifecycleService(name = "HelpPageProjectFileSystemSupportExtension")//$NON-NLS-1$
@Singleton
public class HelpPageProjectFileSystemSupportExtension
{
    /**
     * Set once in the constructor and shared by every per-project support this singleton creates.
     */
    private final ITranslatingProjectManager translatingProjectManager;
    private final IProjectFileSystemSupportProvider projectFileSystemSupportProvider;
    private final IBmModelManager bmModelManager;
    private final IExternalPropertyManagerRegistry externalPropertyManagerRegistry;

    @Inject
    public HelpPageProjectFileSystemSupportExtension(IProjectFileSystemSupportProvider projectFileSystemSupportProvider,
                                                     ITranslatingProjectManager translatingProjectManager, IBmModelManager bmModelManager,
                                                     IExternalPropertyManagerRegistry externalPropertyManagerRegistry)
    {
        this.projectFileSystemSupportProvider = projectFileSystemSupportProvider;
        this.translatingProjectManager = translatingProjectManager;
        this.bmModelManager = bmModelManager;
        this.externalPropertyManagerRegistry = externalPropertyManagerRegistry;
    }

    /**
     * Runs in the initialization phase, after the participant named DtProjectManager, as declared
     * in dependsOn.
     */
    @LifecycleParticipant(phase = LifecyclePhase.INITIALIZATION, dependsOn = "DtProjectManager") //$NON-NLS-1$
    public void init(ProjectContext projectContext)
    {
        IDtProject dtProject = projectContext.getProject();
        IProject project = dtProject.getWorkspaceProject();
        // A project without a workspace project gets no support registered.
        if (project == null)
            return; // nothing to do

        // Each call builds a fresh support bound to this project and registers it under the
        // workspace project.
        projectFileSystemSupportProvider.registerProjectFileSystemSupportExtension(project,
                                                                                   new HelpPageProjectFileSystemSupport(dtProject, project,
                                                                                                                        translatingProjectManager,
                                                                                                                        bmModelManager,
                                                                                                                        externalPropertyManagerRegistry));
    }

    /**
     * Inherits all configuration file logic and changes only how getFile places help pages.
     */
    private static class HelpPageProjectFileSystemSupport
        extends ConfigurationFileSystemSupport
    {
        /**
         * The project this support serves. It is compared with the language project to decide
         * whether to redirect.
         */
        private final IProject project;
        private final ITranslatingProjectManager translatingProjectManager;

        public HelpPageProjectFileSystemSupport(IDtProject dtProject, IProject project,
                                                ITranslatingProjectManager translatingProjectManager,
                                                IBmModelManager bmModelManager,
                                                IExternalPropertyManagerRegistry externalPropertyManagerRegistry)
        {
            super(dtProject, project, bmModelManager, externalPropertyManagerRegistry);
            this.project = project;
            this.translatingProjectManager = translatingProjectManager;
        }

        @Override
        public IFile getFile(EObject object)
        {
            // Anything that is not a HelpPage gets null, so this support answers only for help
            // pages.
            if (!(object instanceof HelpPage))
                return null;
            // The base file is computed first, because its project-relative path is reused when
            // redirecting.
            IFile result = super.getFile(object);
            HelpPage page = (HelpPage)object;

            // The translating project and its languages are looked up again on every call, and
            // nothing is cached here.
            ITranslatingProject translatingProject = translatingProjectManager.getProject(project);
            Map<String, TranslateLanguage> languageCodes = getLanguageCodes(translatingProject);

            // A page whose language is not among the interface languages keeps the base file.
            if (!languageCodes.isEmpty() && languageCodes.containsKey(page.getLang()))
            {
                TranslateLanguage tssLanguage = languageCodes.get(page.getLang());
                IProject langProject = translatingProjectManager.getLanguageProject(translatingProject, tssLanguage);
                // if it is not orig project a place help page to this project
                if (project != null && langProject != null && !project.equals(langProject))
                {
                    // Only the project changes and the path stays the same. For example, if the
                    // base gives relative path R in project P and the page's language maps to
                    // language project L, the result becomes L/R.
                    result = langProject.getFile(result.getProjectRelativePath());
                }
            }
            return result;
        }

        public IFile getFile(EObject context, EReference feature)
        {
            return null;
        }

        /**
         * Delegates unchanged, so paths are not redirected. Only getFile moves help pages into
         * language projects.
         */
        @Override
        public IPath getPath(EObject context)
        {
            return super.getPath(context);
        }

        @Override
        public IPath getPath(EObject context, EReference feature)
        {
            return super.getPath(context, feature);
        }

        /**
         * Collects language code map for the specified translating project.
         * @param extProject - translating project to collect data for.
         * @return map of found language codes to their TranslateLanguage objects.
         */
        private Map<String, TranslateLanguage> getLanguageCodes(ITranslatingProject extProject)
        {
            // Keyed by language code. If two languages share a code, the one put last wins.
            Map<String, TranslateLanguage> languageCodes = Maps.newHashMap();
            // A null or non-translating project gives an empty map, which keeps the base file in
            // getFile.
            if (extProject != null && extProject.isTranslating())
            {
                extProject.getInterfaceLanguages().forEach(l -> languageCodes.put(l.getLanguageCode(), l));
            }
            return languageCodes;
        }
    }
}
