/*
 * Checks the synchronizer of help pictures. A file under the Help/_files folder of an object or a
 * form is copied to the same place under the object's translated folder in ShopTr; other files
 * give nothing.
 */
package com.e1c.langtool.v8.dt.md.help;

import com.e1c.langtool.v8.dt.md.help.sync.HelpPicturesSynchronizer;
import com.e1c.langtool.v8.dt.sync.BmSyncSession;

import host.Settings;

import java.util.Collection;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

class HelpPictureSyncTest
    extends HostTestCase
{
    private static final String PICTURE = "Shop/src/Catalogs/Products/Help/_files/p.png";
    private static final String FORM_PICTURE = "Shop/src/Catalogs/Products/Forms/Item/Help/_files/p.png";

    private Collection<IResource> sync(String source)
    {
        Settings settings = host.getSettings();
        return host.getExtension(HelpPicturesSynchronizer.class).synchronize(file(source), settings,
            settings.getTranslatedProject(), new BmSyncSession(settings), new NullProgressMonitor());
    }

    @Test
    void picturesOfObjectAndFormReachTranslatedHelpFiles() throws Exception
    {
        start("", PICTURE, FORM_PICTURE);
        // Catalog.Products maps to Catalog.Goods, so the picture lands under src/Catalogs/Goods
        // with its Help/_files tail kept.
        assertCopied(sync(PICTURE), PICTURE, "ShopTr/src/Catalogs/Goods/Help/_files/p.png");
        assertCopied(sync(FORM_PICTURE), FORM_PICTURE, "ShopTr/src/Catalogs/Goods/Forms/Item/Help/_files/p.png");
    }

    @Test
    void nothingForFileOutsideHelpFiles() throws Exception
    {
        start("", "Shop/src/Catalogs/Products/Help/p.png");
        // The picture lies directly in Help rather than in Help/_files, so the result is empty.
        assertCopied(sync("Shop/src/Catalogs/Products/Help/p.png"), null);
    }
}
