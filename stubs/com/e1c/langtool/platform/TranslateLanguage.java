// Stand-in for the host: a language that a project is translated into.
package com.e1c.langtool.platform;

public class TranslateLanguage
{
    private final String languageCode;

    public TranslateLanguage(String languageCode)
    {
        this.languageCode = languageCode;
    }

    public String getLanguageCode()
    {
        return languageCode;
    }
}
