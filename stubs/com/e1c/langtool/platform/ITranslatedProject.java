// Stand-in for the host: the project that synchronization writes the translated configuration to.
package com.e1c.langtool.platform;

import org.eclipse.core.resources.IProject;

public interface ITranslatedProject
{
    IProject getProject();
}
