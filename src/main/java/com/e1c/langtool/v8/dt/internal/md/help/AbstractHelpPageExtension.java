/*
 * Shared base for help page extensions: it fixes the set of metadata classes whose objects carry
 * help, and it turns a workspace project into the codes of its interface languages. Subclasses
 * return TOP_HELP_HOLDERS from targets() and call getLanguageCodes to decide which help pages
 * belong to translated languages. An empty result means the project is not translating and nothing
 * should change.
 */
package com.e1c.langtool.v8.dt.internal.md.help;

import com._1c.g5.v8.dt.metadata.mdclass.MdClassPackage;
import com.e1c.langtool.platform.ITranslatingProject;
import com.e1c.langtool.platform.ITranslatingProjectManager;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EClass;

public abstract class AbstractHelpPageExtension
{
    /**
     * Immutable list of 17 metadata classes. Subclasses hand out this same instance from
     * targets(), so no caller can alter it, and a class not listed here is never returned as a
     * target.
     */
    protected static final Collection<EClass> TOP_HELP_HOLDERS = ImmutableList.<EClass>builder()
                                                                               .add(MdClassPackage.Literals.BASIC_FORM)
                                                                               .add(MdClassPackage.Literals.BASIC_DB_OBJECT)
                                                                               .add(MdClassPackage.Literals.COMMON_COMMAND)
                                                                               .add(MdClassPackage.Literals.INFORMATION_REGISTER)
                                                                               .add(MdClassPackage.Literals.CONFIGURATION)
                                                                               .add(MdClassPackage.Literals.SUBSYSTEM)
                                                                               .add(MdClassPackage.Literals.DOCUMENT_JOURNAL)
                                                                               .add(MdClassPackage.Literals.REPORT)
                                                                               .add(MdClassPackage.Literals.EXTERNAL_REPORT)
                                                                               .add(MdClassPackage.Literals.DATA_PROCESSOR)
                                                                               .add(MdClassPackage.Literals.EXTERNAL_DATA_PROCESSOR)
                                                                               .add(MdClassPackage.Literals.ACCUMULATION_REGISTER)
                                                                               .add(MdClassPackage.Literals.TABLE)
                                                                               .add(MdClassPackage.Literals.CUBE)
                                                                               .add(MdClassPackage.Literals.DIMENSION_TABLE)
                                                                               .add(MdClassPackage.Literals.ACCOUNTING_REGISTER)
                                                                               .add(MdClassPackage.Literals.CALCULATION_REGISTER)
                                                                               .build();

    /**
     * Filled by Guice field injection. It stays null on an instance that was not created through
     * the injector, and getLanguageCodes would then fail.
     */
    @Inject
    protected ITranslatingProjectManager translatingProjectManager;

    /**
     * Collects language code list for the project.
     * @param extProject - workspace project.
     * @return list of languages code.
     */
    protected List<String> getLanguageCodes(IProject extProject)
    {
        // Null is allowed here and is handled by the check below.
        ITranslatingProject project = translatingProjectManager.getProject(extProject);
        // A new mutable list is built on each call, so callers may change it without affecting
        // later calls.
        List<String> languageCodes = Lists.newArrayList();
        // A null or non-translating project yields an empty list, which callers read as nothing to
        // do.
        if (project != null && project.isTranslating())
        {
            // Codes keep the order of getInterfaceLanguages and repeats are not removed. For
            // languages en and de the result is [en, de].
            project.getInterfaceLanguages().forEach(l -> languageCodes.add(l.getLanguageCode()));
        }
        return languageCodes;
    }
}
