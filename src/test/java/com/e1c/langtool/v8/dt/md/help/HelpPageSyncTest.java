/*
 * Checks the help-page synchronizer. It copies a page from its language project into ShopTr, under
 * the folder of the object's translated name (Catalog.Products becomes Catalog.Goods, so
 * src/Catalogs/Goods). Form pages keep their Forms/Item part. With fillEmptyHelp set, a language
 * with no page takes the page found by following its fallback chain. Each copy holds the source's
 * content.
 */
package com.e1c.langtool.v8.dt.md.help;

import com.e1c.langtool.v8.dt.md.help.sync.HelpPageSynchronizer;
import com.e1c.langtool.v8.dt.sync.BmSyncSession;

import host.Settings;

import java.util.Collection;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;

class HelpPageSyncTest
    extends HostTestCase
{
    private static final String EN_PAGE = "Shop_en/src/Catalogs/Products/Help/en.html";
    private static final String EN_FORM_PAGE = "Shop_en/src/Catalogs/Products/Forms/Item/Help/en.html";
    private static final String RU_PAGE = "Shop/src/Catalogs/Products/Help/ru.html";
    private static final String RU_FORM_PAGE = "Shop/src/Catalogs/Products/Forms/Item/Help/ru.html";
    private static final String TARGET = "ShopTr/src/Catalogs/Goods/";

    /**
     * Each call builds a fresh BmSyncSession. The target project is the translated one named in
     * the host settings.
     */
    private Collection<IResource> sync(String source)
    {
        Settings settings = host.getSettings();
        return host.getExtension(HelpPageSynchronizer.class).synchronize(file(source), settings,
            settings.getTranslatedProject(), new BmSyncSession(settings), new NullProgressMonitor());
    }

    @Test
    void pagesOfObjectAndFormReachTranslatedPaths() throws Exception
    {
        start("", RU_FORM_PAGE, EN_PAGE, EN_FORM_PAGE);
        assertCopied(sync(EN_PAGE), EN_PAGE, TARGET + "Help/en.html");
        assertCopied(sync(EN_FORM_PAGE), EN_FORM_PAGE, TARGET + "Forms/Item/Help/en.html");
    }

    @Test
    void nothingForOtherFilesAndObjectsWithoutTranslatedName() throws Exception
    {
        String items = "Shop_en/src/Catalogs/Items/Help/en.html";
        start("", "Shop/src/Catalogs/Products/Products.mdo", "Shop/src/Catalogs/Items/Items.mdo", items);
        // A descriptor file is not a help page, so nothing is copied.
        assertCopied(sync("Shop/src/Catalogs/Products/Products.mdo"), null);
        // Items has no name.Catalog.Items line in the settings, so its page has no translated path
        // and gives nothing.
        assertCopied(sync(items), null);
    }

    @Test
    void fillEmptyFollowsFallbackChainPastLanguageWithoutFallback() throws Exception
    {
        // "fr" has no fallback; "de" falls back to "en", which has no page either, then to "ru"
        start("languages=fr de\nfillEmptyHelp=true\nfallback.de=en\nfallback.en=ru\n", RU_PAGE);
        // The result holds de.html alone, and its content is the ru page's.
        assertCopied(sync(RU_PAGE), RU_PAGE, TARGET + "Help/de.html");
    }

    @Test
    void fillEmptyOfFormPage() throws Exception
    {
        start("fillEmptyHelp=true\nfallback.en=ru\n", RU_FORM_PAGE);
        // Only en has a fallback here, so the form page of ru fills en.html and de gets nothing.
        assertCopied(sync(RU_FORM_PAGE), RU_FORM_PAGE, TARGET + "Forms/Item/Help/en.html");
    }

    @Test
    @Timeout(value = 10, threadMode = ThreadMode.SEPARATE_THREAD)
    void fillEmptyEndsOnCyclicChain() throws Exception
    {
        // en and de fall back to each other and neither has a page, so the chain never reaches ru
        // and nothing is copied. The timeout runs the test in its own thread, so the test fails
        // instead of hanging if the walk does not stop.
        start("fillEmptyHelp=true\nfallback.en=de\nfallback.de=en\n", RU_PAGE);
        assertCopied(sync(RU_PAGE), null);
    }

    @Test
    @Timeout(value = 10, threadMode = ThreadMode.SEPARATE_THREAD)
    void fillEmptyGoesOnAfterFailedCopy() throws Exception
    {
        // a folder stands where the page of "en" goes
        start("fillEmptyHelp=true\nfallback.en=ru\nfallback.de=ru\n", RU_PAGE, TARGET + "Help/en.html/x");
        // The copy for en cannot be written over the folder and is left out of the result. de is
        // still filled from ru.
        assertCopied(sync(RU_PAGE), RU_PAGE, TARGET + "Help/de.html");
    }
}
