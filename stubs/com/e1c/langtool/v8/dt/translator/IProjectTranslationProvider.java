// Stand-in for the host: the translation of a project: its target languages and its objects' translated names.
package com.e1c.langtool.v8.dt.translator;

import java.util.List;

public interface IProjectTranslationProvider
{
    List<String> getTargetLanguageCodes();

    /**
     * The translated qualified name of a top object, such as "Catalog.Goods" for "Catalog.Products", or null.
     */
    String getTranslatedName(String fqn);
}
