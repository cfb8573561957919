/*
 * Checks the help-page step that runs after an object's descriptor is imported. Within the
 * translating project, the object gains a page for each interface language whose page file exists
 * in that language's project.
 */
package com.e1c.langtool.v8.dt.md.help;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com._1c.g5.v8.dt.metadata.mdclass.MdObject;
import com.e1c.langtool.v8.dt.internal.md.help.HelpPageImporterExtension;

import host.Model;

import java.util.List;

import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;

class ImportTest
    extends HostTestCase
{
    private static final String EN_PAGE = "Shop_en/src/Catalogs/Products/Help/en.html";

    private List<String> afterImport(String project)
    {
        Model model = model(project);
        MdObject object = object(project, "Catalog.Products");
        host.getExtension(HelpPageImporterExtension.class)
            .afterImport(model, model, null, new Path("src/Catalogs/Products/Products.mdo"), object);
        return pages(object);
    }

    @Test
    void pagesOfLanguagesWhoseFileExists() throws Exception
    {
        start("", "Shop/src/Catalogs/Products/Products.mdo", EN_PAGE);
        // Shop_en holds en.html but Shop_de holds no de.html, so only en is added.
        assertEquals(List.of("en"), afterImport("Shop"));
    }

    @Test
    void nothingForProjectThatIsNotTranslating() throws Exception
    {
        start("", "Other/src/Catalogs/Products/Products.mdo", EN_PAGE);
        // Other is not the translating project Shop, so no page is added even though Shop_en has a
        // file at the same path.
        assertEquals(List.of(), afterImport("Other"));
    }
}
