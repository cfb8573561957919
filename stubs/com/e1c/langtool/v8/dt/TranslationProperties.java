// Stand-in for the host: the translation settings of one project.
package com.e1c.langtool.v8.dt;

import com.e1c.langtool.platform.TranslateLanguage;

public interface TranslationProperties
{
    boolean fillEmptyHelpTranslationFromSource();

    /**
     * The language whose text fills the empty texts of the language, or null.
     */
    TranslateLanguage getLanguageToFillEmptyInterfaceTranslation(TranslateLanguage language);
}
