/*
 * Checks where the file-system support places help pages once the extension has initialized a
 * project. A page of an interface language lies in that language's project; any other page stays
 * in the project itself.
 */
package com.e1c.langtool.v8.dt.md.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com._1c.g5.v8.dt.core.lifecycle.ProjectContext;
import com._1c.g5.v8.dt.ide.ConfigurationFileSystemSupport;
import com._1c.g5.v8.dt.md.help.MdHelpUtil;
import com._1c.g5.v8.dt.metadata.mdclass.MdObject;
import com.e1c.langtool.v8.dt.internal.md.help.HelpPageProjectFileSystemSupportExtension;

import org.junit.jupiter.api.Test;

class FilePlacementTest
    extends HostTestCase
{
    @Test
    void pagesOfInterfaceLanguagesLieInTheirLanguageProjects() throws Exception
    {
        start("", "Shop/src/Catalogs/Products/Help/ru.html");
        MdObject object = object("Shop", "Catalog.Products");
        // The init must run before the support is fetched from the workspace below, or the lookups
        // would not see the extension.
        host.getExtension(HelpPageProjectFileSystemSupportExtension.class)
            .init(new ProjectContext(object::getProject));
        ConfigurationFileSystemSupport support = host.getWorkspace().getFileSystemSupport(object.getProject());

        assertEquals(file("Shop_en/src/Catalogs/Products/Help/en.html"),
            support.getFile(MdHelpUtil.getHelpPage(object.getHelp(), "en", null)));
        // ru is not among the languages en and de, so its page stays under Shop.
        assertEquals(file("Shop/src/Catalogs/Products/Help/ru.html"),
            support.getFile(MdHelpUtil.getHelpPage(object.getHelp(), "ru", null)));
        // The object itself is not a HelpPage, so the stub's getPath gives null and so does
        // getFile.
        assertNull(support.getFile(object));
    }
}
