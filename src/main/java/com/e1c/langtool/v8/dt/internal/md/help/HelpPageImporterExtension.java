package com.e1c.langtool.v8.dt.internal.md.help;

import com._1c.g5.v8.bm.core.IBmEngine;
import com._1c.g5.v8.bm.core.IBmObject;
import com._1c.g5.v8.bm.core.IBmTransaction;
import com._1c.g5.v8.dt.core.platform.IResourceLookup;
import com._1c.g5.v8.dt.mcore.Help;
import com._1c.g5.v8.dt.md.help.MdHelpUtil;
import com.e1c.langtool.platform.ITranslatingProject;
import com.e1c.langtool.platform.ITranslatingProjectManager;
import com.e1c.langtool.platform.TranslateLanguage;
import com.e1c.langtool.v8.dt.core.ext.IResourceContentImporterExtension;
import com.google.inject.Inject;

import java.util.Collection;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * This extension creates help pages of the imported object for translated languages whose help page files exist in the language projects.
 */
public class HelpPageImporterExtension
    extends AbstractHelpPageExtension
    implements IResourceContentImporterExtension
{
    private static final String ORIG_DATA_STREAM = "original_data";
    private static final String HELP_PATH = "Help";
    private static final String HTML_EXTENSION = "html";

    /**
     * This private field hides the protected field of the same name in the base class, and only
     * this copy is used in this class.
     */
    @Inject
    private ITranslatingProjectManager translatingProjectManager;
    @Inject
    private IResourceLookup resourceLookup;

    @Override
    public Collection<EClass> targets()
    {
        return TOP_HELP_HOLDERS;
    }

    @Override
    public void afterImport(IBmEngine bmEngine, IBmTransaction bmTransaction, Resource resource,
            IPath resourceFullPath, IBmObject importedObject)
    {
        IProject project = resourceLookup.getProject(importedObject);
        ITranslatingProject translatingProject = translatingProjectManager.getProject(project);

        // Projects that do not translate keep their help pages as imported.
        if (translatingProject == null || !translatingProject.isTranslating())
            return; // we don't need to exec this imp

        for (TranslateLanguage language : translatingProject.getInterfaceLanguages())
        {
            IProject langProject = translatingProjectManager.getLanguageProject(translatingProject, language);

            // Skipping the current project keeps its own language out of the loop, since that help
            // page lives with the object itself.
            if (langProject == null || langProject.equals(project))
                continue; // there is no such project or the project is the same as current

            // help page file of the object in the language project
            IPath htmlPath = resourceFullPath.removeLastSegments(1)
                                             .append(HELP_PATH)
                                             .append(language.getLanguageCode())
                                             .addFileExtension(HTML_EXTENSION);
            IFile langProjectFile = langProject.getFile(htmlPath);
            if (langProjectFile.exists())
            {
                // Only the page object is created here; the content stays in the language
                // project's file.
                importContent(bmTransaction, importedObject, language);
            }
        }
    }

    /*
     * Import help page to the BM context.
     */
    private void importContent(IBmTransaction bmTransaction, IBmObject object, TranslateLanguage language)
    {
        // Objects without a Help container are skipped, so no page is created for them.
        Help help = MdHelpUtil.getHelp(object);
        if (help != null)
        {
            // create or get help page for the specified language
            MdHelpUtil.getHelpPage(help, language.getLanguageCode(), bmTransaction);
        }
    }
}
