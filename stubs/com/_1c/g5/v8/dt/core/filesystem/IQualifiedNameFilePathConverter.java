// Stand-in for the host: converts project-relative file paths to qualified names and back.
package com._1c.g5.v8.dt.core.filesystem;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.xtext.naming.QualifiedName;

public interface IQualifiedNameFilePathConverter
{
    QualifiedName getFqn(IPath path);

    QualifiedName getFqn(IFile file);

    String getFilePath(QualifiedName fqn);
}
