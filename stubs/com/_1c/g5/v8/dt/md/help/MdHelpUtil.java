// Stand-in for the host: finds, creates and checks the help pages of metadata objects.
package com._1c.g5.v8.dt.md.help;

import com._1c.g5.v8.bm.core.IBmTransaction;
import com._1c.g5.v8.dt.mcore.Help;
import com._1c.g5.v8.dt.mcore.HelpPage;
import com._1c.g5.v8.dt.metadata.mdclass.MdObject;

import org.eclipse.emf.ecore.EObject;

public final class MdHelpUtil
{
    private MdHelpUtil()
    {
    }

    public static Help getHelp(EObject object)
    {
        return object instanceof MdObject ? ((MdObject)object).getHelp() : null;
    }

    /**
     * Returns the page of the language, created when the help has none.
     */
    public static HelpPage getHelpPage(Help help, String lang, IBmTransaction transaction)
    {
        for (HelpPage page : help.getPages())
        {
            if (page.getLang().equals(lang))
            {
                return page;
            }
        }
        HelpPage page = new HelpPage(help, lang);
        help.getPages().add(page);
        return page;
    }

    public static boolean checkHelpExists(EObject object)
    {
        Help help = getHelp(object);
        return help != null && !help.getPages().isEmpty();
    }
}
