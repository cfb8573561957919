/*
 * Checks the help-page step that runs before an object is exported. The exported copy drops the
 * pages of the interface languages, en and de, and keeps the others. The copy of an object with no
 * help file keeps every page.
 */
package com.e1c.langtool.v8.dt.md.help;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com._1c.g5.v8.dt.md.help.MdHelpUtil;
import com._1c.g5.v8.dt.metadata.mdclass.BasicDbObject;
import com._1c.g5.v8.dt.metadata.mdclass.MdObject;
import com.e1c.langtool.v8.dt.internal.md.help.HelpPageObjectExporterExtension;

import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.junit.jupiter.api.Test;

class ExportTest
    extends HostTestCase
{
    /**
     * Exports the object of the project "Shop" with a copy that has the pages, and returns the copy's pages.
     */
    private List<String> beforeExport(String fqn, String... copyPages) throws Exception
    {
        MdObject source = object("Shop", fqn);
        // The copy has the same name, project and folder as the source but starts with no help
        // pages.
        MdObject copy = new BasicDbObject(source.getFqn(), source.getProject(), source.getFolder());
        for (String lang : copyPages)
        {
            // getHelpPage adds a page when the help has none for the language, so each listed
            // language gives the copy exactly one page.
            MdHelpUtil.getHelpPage(copy.getHelp(), lang, null);
        }
        IFile target = source.getProject().getFile(source.getFolder().append("Object.mdo"));
        host.getExtension(HelpPageObjectExporterExtension.class)
            .beforeExport(source::getProject, source, copy, target, new HashMap<>());
        return pages(copy);
    }

    @Test
    void copyLosesPagesOfInterfaceLanguages() throws Exception
    {
        start("", "Shop/src/Catalogs/Products/Help/ru.html");
        // The pages go in as ru, en and de; only ru is left, since en and de are the interface
        // languages.
        assertEquals(List.of("ru"), beforeExport("Catalog.Products", "ru", "en", "de"));
    }

    @Test
    void objectWithoutHelpIsLeftAsItIs() throws Exception
    {
        start("", "Shop/src/Catalogs/Items/Items.mdo");
        // Items has a descriptor but no Help folder, so its copy keeps the en page.
        assertEquals(List.of("en"), beforeExport("Catalog.Items", "en"));
    }
}
