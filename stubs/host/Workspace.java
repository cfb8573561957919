// Stand-in for the host: the workspace over a folder whose sub-folders are projects.
package host;

import com._1c.g5.v8.bm.integration.IBmModel;
import com._1c.g5.v8.dt.core.filesystem.IProjectFileSystemSupportProvider;
import com._1c.g5.v8.dt.core.filesystem.IQualifiedNameFilePathConverter;
import com._1c.g5.v8.dt.core.platform.IBmModelManager;
import com._1c.g5.v8.dt.core.platform.IResourceLookup;
import com._1c.g5.v8.dt.ide.ConfigurationFileSystemSupport;
import com._1c.g5.v8.dt.metadata.mdclass.MdObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.ecore.EObject;

/**
 * IProject and IFile are answered over the folder's files by one Proxy handler; the workspace keeps each project's
 * model and registered file-system support.
 */
public class Workspace
    implements IBmModelManager, IResourceLookup, IProjectFileSystemSupportProvider
{
    private final Path root;
    private final IQualifiedNameFilePathConverter converter;
    private final Map<String, Model> models = new HashMap<>();
    private final Map<IProject, ConfigurationFileSystemSupport> supports = new HashMap<>();

    Workspace(Path root, IQualifiedNameFilePathConverter converter)
    {
        this.root = root;
        this.converter = converter;
    }

    public IProject getProject(String name)
    {
        return resource(IProject.class, name, IPath.EMPTY);
    }

    /**
     * The files under "src" of the project, in the order of their paths.
     */
    public List<IFile> getFiles(IProject project) throws IOException
    {
        Path folder = root.resolve(project.getName());
        try (Stream<Path> files = Files.walk(folder.resolve("src"))) //$NON-NLS-1$
        {
            return files.filter(Files::isRegularFile)
                .sorted()
                .map(file -> project.getFile(IPath.fromPath(folder.relativize(file))))
                .collect(Collectors.toList());
        }
    }

    public ConfigurationFileSystemSupport getFileSystemSupport(IProject project)
    {
        return supports.get(project);
    }

    @Override
    public Model getModel(IProject project)
    {
        Path folder = root.resolve(project.getName());
        if (!Files.isDirectory(folder))
        {
            return null;
        }
        return models.computeIfAbsent(project.getName(), name -> {
            try
            {
                return new Model(project, folder, converter);
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        });
    }

    @Override
    public IProject getProject(EObject object)
    {
        return ((MdObject)object).getProject();
    }

    @Override
    public void registerProjectFileSystemSupportExtension(IProject project, ConfigurationFileSystemSupport support)
    {
        supports.put(project, support);
    }

    private <T extends IResource> T resource(Class<T> type, String project, IPath path)
    {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
            new ResourceHandler(project, path)));
    }

    /**
     * Serves the members of IProject and IFile that are called; the others throw.
     */
    private class ResourceHandler
        implements InvocationHandler
    {
        private final String project;
        private final IPath path;

        ResourceHandler(String project, IPath path)
        {
            this.project = project;
            this.path = path;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args)
        {
            IPath fullPath = IPath.ROOT.append(project).append(path);
            switch (method.getName())
            {
            case "getName": //$NON-NLS-1$
                return path.isEmpty() ? project : path.lastSegment();
            case "getProject": //$NON-NLS-1$
                return getProject(project);
            case "getFile": //$NON-NLS-1$
                return resource(IFile.class, project, path.append(args[0].toString()));
            case "getProjectRelativePath": //$NON-NLS-1$
                return path;
            case "getFullPath": //$NON-NLS-1$
                return fullPath;
            case "getLocation": //$NON-NLS-1$
                return IPath.fromPath(root.resolve(project).resolve(path.toString()));
            case "exists": //$NON-NLS-1$
            case "isAccessible": //$NON-NLS-1$
                // Both names answer here from whether the path exists on disk, while Eclipse
                // answers from its workspace tree, and for a project isAccessible also requires
                // the project to be open. So a file written to disk without a refresh exists here
                // but not in Eclipse.
                return Files.exists(root.resolve(project).resolve(path.toString()));
            case "equals": //$NON-NLS-1$
                return args[0] instanceof IResource && fullPath.equals(((IResource)args[0]).getFullPath());
            case "hashCode": //$NON-NLS-1$
                return fullPath.hashCode();
            case "toString": //$NON-NLS-1$
                return fullPath.toString();
            default:
                // Any other IProject or IFile member throws UnsupportedOperationException in this
                // stub, whereas Eclipse resource handles implement them all.
                throw new UnsupportedOperationException(method.getName());
            }
        }
    }
}
