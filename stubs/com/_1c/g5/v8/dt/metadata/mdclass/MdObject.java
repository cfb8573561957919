// Stand-in for the host: a metadata object read from its folder, with its help.
package com._1c.g5.v8.dt.metadata.mdclass;

import com._1c.g5.v8.bm.core.IBmObject;
import com._1c.g5.v8.dt.mcore.Help;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.xtext.naming.QualifiedName;

public abstract class MdObject
    extends MinimalEObjectImpl.Container
    implements IBmObject
{
    private final QualifiedName fqn;
    private final IProject project;
    private final IPath folder;
    private final Help help = new Help(this);

    protected MdObject(QualifiedName fqn, IProject project, IPath folder)
    {
        this.fqn = fqn;
        this.project = project;
        this.folder = folder;
    }

    public QualifiedName getFqn()
    {
        return fqn;
    }

    public IProject getProject()
    {
        return project;
    }

    /**
     * The project-relative folder of the object, such as "src/Catalogs/Products".
     */
    public IPath getFolder()
    {
        return folder;
    }

    public Help getHelp()
    {
        return help;
    }
}
