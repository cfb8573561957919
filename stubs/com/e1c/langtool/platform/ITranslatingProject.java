// Stand-in for the host: a project being translated into its interface languages.
package com.e1c.langtool.platform;

import java.util.List;

import org.eclipse.core.resources.IProject;

public interface ITranslatingProject
{
    boolean isTranslating();

    List<TranslateLanguage> getInterfaceLanguages();

    IProject getProject();
}
