// Stand-in for the host: places a help page's file in its own project, at "<owner folder>/Help/<language>.html".
package com._1c.g5.v8.dt.ide;

import com._1c.g5.v8.dt.core.platform.IBmModelManager;
import com._1c.g5.v8.dt.core.platform.IDtProject;
import com._1c.g5.v8.dt.mcore.HelpPage;
import com._1c.g5.v8.dt.md.IExternalPropertyManagerRegistry;
import com._1c.g5.v8.dt.metadata.mdclass.MdObject;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

public class ConfigurationFileSystemSupport
{
    private final IProject project;

    public ConfigurationFileSystemSupport(IDtProject dtProject, IProject project, IBmModelManager bmModelManager,
        IExternalPropertyManagerRegistry externalPropertyManagerRegistry)
    {
        this.project = project;
    }

    public IFile getFile(EObject object)
    {
        IPath path = getPath(object);
        return path == null ? null : project.getFile(path);
    }

    public IPath getPath(EObject context)
    {
        if (!(context instanceof HelpPage))
        {
            return null;
        }
        HelpPage page = (HelpPage)context;
        MdObject owner = (MdObject)page.eContainer().eContainer();
        return owner.getFolder().append("Help").append(page.getLang()).addFileExtension("html"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public IPath getPath(EObject context, EReference feature)
    {
        return null;
    }
}
