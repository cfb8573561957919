// Stand-in for the host: a top metadata object, such as a catalog.
package com._1c.g5.v8.dt.metadata.mdclass;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.xtext.naming.QualifiedName;

public class BasicDbObject
    extends MdObject
{
    public BasicDbObject(QualifiedName fqn, IProject project, IPath folder)
    {
        super(fqn, project, folder);
    }

    @Override
    protected EClass eStaticClass()
    {
        return MdClassPackage.Literals.BASIC_DB_OBJECT;
    }
}
