// Stand-in for the host: the translation settings of projects.
package com.e1c.langtool.v8.dt;

import org.eclipse.core.resources.IProject;

public interface TranslationPreferences
{
    TranslationProperties getTranslationProperties(IProject project);
}
