// Stand-in for the host: keeps the file-system support registered for each project.
package com._1c.g5.v8.dt.core.filesystem;

import com._1c.g5.v8.dt.ide.ConfigurationFileSystemSupport;

import org.eclipse.core.resources.IProject;

public interface IProjectFileSystemSupportProvider
{
    void registerProjectFileSystemSupportExtension(IProject project, ConfigurationFileSystemSupport support);
}
