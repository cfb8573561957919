// Stand-in for the host: the project that a lifecycle phase runs for.
package com._1c.g5.v8.dt.core.lifecycle;

import com._1c.g5.v8.dt.core.platform.IDtProject;

public class ProjectContext
{
    private final IDtProject project;

    public ProjectContext(IDtProject project)
    {
        this.project = project;
    }

    public IDtProject getProject()
    {
        return project;
    }
}
