/*
 * Checks which help pages must be synchronized along with a changed page. The pages that come back
 * are those at the same project-relative path in the other language projects (Shop_en for en,
 * Shop_de for de). A removed source gives none.
 */
package com.e1c.langtool.v8.dt.md.help;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.e1c.langtool.v8.dt.md.help.sync.ExternalHelpPageDependentContentComputer;

import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

class DependentPagesTest
    extends HostTestCase
{
    private static final String EN_PAGE = "Shop_en/src/Catalogs/Products/Help/en.html";
    private static final String DE_PAGE = "Shop_de/src/Catalogs/Products/Help/de.html";

    @Test
    void pagesAtTheSamePathInOtherLanguageProjects() throws Exception
    {
        start("", EN_PAGE, DE_PAGE);
        ExternalHelpPageDependentContentComputer computer =
            host.getExtension(ExternalHelpPageDependentContentComputer.class);

        assertEquals(List.of(file(DE_PAGE)),
            List.copyOf(computer.computeDependentContentToSynchronize(file(EN_PAGE), false, new NullProgressMonitor())));
        // Passing true as sourceRemoved yields an empty result, although DE_PAGE still exists.
        assertEquals(List.of(),
            List.copyOf(computer.computeDependentContentToSynchronize(file(EN_PAGE), true, new NullProgressMonitor())));
    }
}
