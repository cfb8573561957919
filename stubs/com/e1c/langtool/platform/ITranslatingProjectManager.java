// Stand-in for the host: finds translating projects and the language projects of their languages.
package com.e1c.langtool.platform;

import java.util.Optional;

import org.eclipse.core.resources.IProject;

public interface ITranslatingProjectManager
{
    /**
     * The translating project of a workspace project, or null when it is not one.
     */
    ITranslatingProject getProject(IProject project);

    IProject getLanguageProject(ITranslatingProject project, TranslateLanguage language);

    /**
     * The translating project that a language project belongs to.
     */
    Optional<ITranslatingProject> getTranslatingForExternalProject(IProject project);
}
