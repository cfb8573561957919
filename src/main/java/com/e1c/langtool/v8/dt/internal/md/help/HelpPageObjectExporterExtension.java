/*
 * Runs just before a help-holding object is written out. It removes from the exported copy every
 * help page whose language is one of the target project's translated interface languages, so those
 * pages are not written with the object. Presence of help is checked on the source, while pages
 * are removed only from the result copy.
 */
package com.e1c.langtool.v8.dt.internal.md.help;

import com._1c.g5.v8.bm.core.IBmObject;
import com._1c.g5.v8.dt.core.platform.IDtProject;
import com._1c.g5.v8.dt.mcore.Help;
import com._1c.g5.v8.dt.mcore.HelpPage;
import com._1c.g5.v8.dt.md.help.MdHelpUtil;
import com.e1c.langtool.v8.dt.core.ext.IBmObjectExporterExtension;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.ecore.EClass;

public class HelpPageObjectExporterExtension
    extends AbstractHelpPageExtension
    implements IBmObjectExporterExtension
{
    @Override
    public Collection<EClass> targets()
    {
        return TOP_HELP_HOLDERS;
    }

    @Override
    public void beforeExport(IDtProject dtProject, IBmObject source, IBmObject result, IFile targetFile, Map<IFile, byte[]> extraData)
            throws CoreException
    {
        List<String> languageCodes = getLanguageCodes(targetFile.getProject());

        // Either condition skips all changes: a project with no translating languages, or a source
        // object that has no help at all.
        if (languageCodes.isEmpty() || !MdHelpUtil.checkHelpExists(source))
        {
            return; // no translated languages or no help, then we don't need to perform changes
        }
        // Pages are taken from result, the object being written, so the source's help pages stay
        // in place.
        Help help = MdHelpUtil.getHelp(result);
        Iterator<HelpPage> iterator = help.getPages().iterator();
        // Removal goes through the iterator, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        while (iterator.hasNext())
        {
            HelpPage page = iterator.next();
            // if language code in projects list then remove this help page from exported content
            if (languageCodes.contains(page.getLang()))
            {
                // For example, with codes [en, de] and pages ru and en, only the ru page remains
                // in the exported help.
                iterator.remove();
            }
        }
    }
}
