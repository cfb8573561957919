/*
 * Copies a metadata object's HTML help page from the translating project into the matching
 * location of a translated project. synchronize parses the language code from the file path, maps
 * the page's FQN to its owning object inside a BM read transaction, and asks the FQN generator for
 * the owner's translated name to build the target path. The page is copied when its language is
 * translated, and when the project preference to fill empty help is on,
 * synchronizeDependentEmptyLanguages also copies it under the codes of interface languages that
 * have no page of their own but fall back to this one. Every target written is collected in an
 * ordered set and returned.
 */
package com.e1c.langtool.v8.dt.md.help.sync;

import com._1c.g5.v8.bm.core.IBmTransaction;
import com._1c.g5.v8.bm.integration.IBmModel;
import com._1c.g5.v8.dt.mcore.Help;
import com._1c.g5.v8.dt.mcore.HelpPage;
import com._1c.g5.v8.dt.md.help.MdHelpUtil;
import com.e1c.langtool.platform.ITranslatedProject;
import com.e1c.langtool.platform.ITranslatingProject;
import com.e1c.langtool.platform.TranslateLanguage;
import com.e1c.langtool.sync.SyncSession;
import com.e1c.langtool.v8.dt.TranslationPreferences;
import com.e1c.langtool.v8.dt.TranslationProperties;
import com.e1c.langtool.v8.dt.htmldocument.sync.AbstractHtmlPageSynchronizer;
import com.e1c.langtool.v8.dt.htmldocument.sync.HtmlUtils;
import com.e1c.langtool.v8.dt.internal.md.help.HelpPlugin;
import com.e1c.langtool.v8.dt.sync.BmSyncSession;
import com.e1c.langtool.v8.dt.translator.IProjectTranslationProvider;
import com.google.common.collect.Sets;
import com.google.inject.Inject;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.naming.QualifiedName;

/**
 * The Class HelpPageSynchronizer.
 */
public class HelpPageSynchronizer
    extends AbstractHtmlPageSynchronizer
{

    private static final String ID = "com.e1c.langtool.v8.dt.md.help.HelpPage"; //$NON-NLS-1$

    /**
     * Matches project-relative paths such as "src/Catalogs/Goods/Help/ru.html": "name" takes
     * "src/Catalogs/Goods" and "lang" takes "ru". Separators may be '/', ',' or '\'; the code
     * cannot contain a dot, and only the extension is case-insensitive.
     */
    private static final Pattern HTML_NAME_PATTERN = Pattern.compile(
        "^(?<name>.+?)[/,\\\\]Help[/,\\\\](?<lang>[^\\.]+)\\.(?i)html$", //$NON-NLS-1$
        Pattern.UNICODE_CHARACTER_CLASS);

    private static final String LANG_PATTERN_GROUP = "lang"; //$NON-NLS-1$

    /** The preferences. */
    @Inject
    private TranslationPreferences preferences;

    @Override
    public String getId()
    {
        return ID;
    }

    @Override
    public Collection<IResource> synchronize(IFile sourceFile, ITranslatingProject sourceProject,
        ITranslatedProject target, SyncSession session, IProgressMonitor monitor)
    {
        // A linked set keeps targets in the order they were written and drops a file added twice.
        Collection<IResource> result = Sets.newLinkedHashSet();

        IPath sourcePath = sourceFile.getProjectRelativePath();
        Matcher matcher = HTML_NAME_PATTERN.matcher(sourcePath.toString());
        // Paths that are not a Help page return an empty result at once, before any model lookup.
        if (!matcher.find())
        {
            return result;
        }
        QualifiedName fqn = qualifiedNameFilePathConverter.getFqn(sourcePath);

        if (fqn == null || fqn.isEmpty())
        {
            if (HelpPlugin.getDefault()
                .isDebugging())
            {
                System.out.println("FQN is empty. Cannot synchronize file: " //$NON-NLS-1$
                    + sourceFile.getFullPath()
                        .toString());
            }
            return result;
        }

        // The translation provider and the copy routine both need the BM session, so any other
        // session type ends the run.
        if (!sourceFile.isAccessible() || !(session instanceof BmSyncSession))
        {
            if (HelpPlugin.getDefault()
                .isDebugging())
            {
                System.out.println("Cannot synchronize file: " //$NON-NLS-1$
                    + sourceFile.getFullPath()
                        .toString());
            }
            return result;
        }

        BmSyncSession bmSession = (BmSyncSession)session;

        IProjectTranslationProvider translationProvider = bmSession.getTranslationProvider();

        // check if language is translating for the project
        TranslationProperties properties = preferences.getTranslationProperties(sourceProject.getProject());
        String languageCode = matcher.group(LANG_PATTERN_GROUP);
        List<String> languageCodes = getLanguageCodes(bmSession.getTranslationProvider());
        // A page in an untranslated language is still processed when filling empty help is
        // enabled, because it may serve as a fallback for other languages.
        if (!languageCodes.contains(languageCode) && !properties.fillEmptyHelpTranslationFromSource())
        {
            return result;
        }
        IBmModel model = modelManager.getModel(sourceProject.getProject());
        if (model == null)
        {
            return result;
        }
        // An already open transaction is reused; otherwise a read-only one is started here and
        // flagged so the finally block rolls back only what this method opened.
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
            // Dropping the last two segments of the page FQN addresses the object that owns the
            // Help.
            EObject owner = HtmlUtils.resolveObject(transaction, fqn.skipLast(2), qualifiedNameConverter);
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

            String translatedFqn = topObjectFqnGenerator.generateFqn(owner, translationProvider);
            String filePath = null;
            if (translatedFqn != null)
            {
                QualifiedName newFqn = qualifiedNameConverter.toQualifiedName(translatedFqn);

                // A two-segment translated FQN is a top-level object: the generated path loses its
                // last segment and gets the last two source segments, e.g.
                // "src/Catalogs/Goods/Help/ru.html" (5 segments, remove 3) contributes
                // "Help/ru.html".
                if (newFqn.getSegmentCount() == 2)
                {
                    // help page
                    filePath = qualifiedNameFilePathConverter.getFilePath(newFqn);
                    IPath path = new Path(filePath);
                    filePath = path.removeLastSegments(1)
                        .append(sourcePath.removeFirstSegments(sourcePath.segmentCount() - 2))
                        .toString();
                }
                else
                {
                    // help page for form, command, template
                    newFqn = newFqn.append(fqn.skipFirst(fqn.skipLast(2)
                        .getSegmentCount()));
                    filePath = qualifiedNameFilePathConverter.getFilePath(newFqn);
                }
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

            IFile targetFile = target.getProject()
                .getFile(filePath);

            // Only a translated language gets its own copy; otherwise the method goes straight to
            // the fallback pass.
            if (languageCodes.contains(languageCode))
            {
                try
                {
                    synchronize(sourceFile, targetFile, bmSession);
                    result.add(targetFile);
                }
                catch (CoreException | IOException e)
                {
                    IStatus status = HelpPlugin.createErrorStatus(
                        MessageFormat.format("Failed synchronizing file: \"{0}\" to: \"{1}\"", sourceFile, //$NON-NLS-1$
                            targetFile),
                        e);
                    HelpPlugin.log(status);
                    // A failed copy is logged and ends the call without running the fallback pass.
                    return result;
                }
            }

            if (properties.fillEmptyHelpTranslationFromSource())
            {
                synchronizeDependentEmptyLanguages(owner, sourceFile, sourceProject, targetFile, target, properties,
                    bmSession, result);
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

    /**
     * For each interface language with no page in the owner's Help, follows the fill-empty
     * fallback chain to the first language that has a page; if that page is this source file,
     * copies it into the target folder under the missing language's code. Example: pages exist
     * only for "ru", "en" falls back to "ru", source is "ru.html": the target ".../Help/en.html"
     * is written from it.
     */
    private void synchronizeDependentEmptyLanguages(EObject eObject, IFile sourceFile, ITranslatingProject sourceProject,
        IFile targetFile, ITranslatedProject target, TranslationProperties properties, BmSyncSession bmSession,
        Collection<IResource> result)
    {
        Help help = MdHelpUtil.getHelp(eObject);
        List<String> langs = getPages(help);

        for (TranslateLanguage language : sourceProject.getInterfaceLanguages())
        {
            if (!langs.contains(language.getLanguageCode()))
            {
                TranslateLanguage newLang = properties.getLanguageToFillEmptyInterfaceTranslation(language);
                if (newLang == null)
                {
                    // A language without a fallback stays empty; the pass goes on with the next one.
                    continue;
                }
                // Seeding the set with the missing language stops a fallback chain that loops back
                // to it or repeats a language.
                Set<String> checked = Sets.newHashSet(language.getLanguageCode());
                while (newLang != null && !checked.contains(newLang.getLanguageCode()))
                {
                    // A fallback that also lacks a page is skipped and the walk moves one step
                    // further along the chain.
                    if (!langs.contains(newLang.getLanguageCode()))
                    {
                        checked.add(newLang.getLanguageCode());
                        newLang = properties.getLanguageToFillEmptyInterfaceTranslation(newLang);
                        continue;
                    }
                    // The source language is the file name without its extension, e.g. "ru.html"
                    // gives "ru".
                    String sourceLangCode = sourceFile.getFullPath()
                        .removeFileExtension()
                        .lastSegment();
                    // The first fallback with a page belongs to another source file, so this call
                    // writes nothing for this language.
                    if (!sourceLangCode.equals(newLang.getLanguageCode()))
                    {
                        break;
                    }
                    IPath targetPath = targetFile.getProjectRelativePath()
                        .removeLastSegments(1)
                        .append(language.getLanguageCode())
                        .addFileExtension("html"); //$NON-NLS-1$
                    IFile tFile = target.getProject()
                        .getFile(targetPath);

                    try
                    {
                        synchronize(sourceFile, tFile, bmSession);
                        result.add(tFile);
                    }
                    catch (CoreException | IOException e)
                    {
                        IStatus status = HelpPlugin.createErrorStatus(MessageFormat
                            .format("Failed synchronizing file: \"{0}\" to: \"{1}\"", sourceFile, tFile), e); //$NON-NLS-1$
                        HelpPlugin.log(status);
                    }
                    // Marking the fallback as checked ends the walk for this language, whether the
                    // copy succeeded or failed.
                    checked.add(newLang.getLanguageCode());
                }
            }
        }
    }

    /**
     * Returns the language code of each page in the Help, used to tell which languages already
     * have their own page.
     */
    private List<String> getPages(Help help)
    {
        return help.getPages()
            .stream()
            .map(HelpPage::getLang)
            .collect(Collectors.toList());
    }

}
