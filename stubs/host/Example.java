// Stand-in for the host: runs each job of the plug-in over a workspace folder and prints what each gives.
package host;

import com._1c.g5.v8.dt.core.lifecycle.ProjectContext;
import com._1c.g5.v8.dt.ide.ConfigurationFileSystemSupport;
import com._1c.g5.v8.dt.mcore.HelpPage;
import com._1c.g5.v8.dt.md.help.MdHelpUtil;
import com._1c.g5.v8.dt.metadata.mdclass.BasicDbObject;
import com._1c.g5.v8.dt.metadata.mdclass.BasicForm;
import com._1c.g5.v8.dt.metadata.mdclass.MdObject;
import com.e1c.langtool.platform.TranslateLanguage;
import com.e1c.langtool.v8.dt.internal.md.help.HelpPageImporterExtension;
import com.e1c.langtool.v8.dt.internal.md.help.HelpPageObjectExporterExtension;
import com.e1c.langtool.v8.dt.internal.md.help.HelpPageProjectFileSystemSupportExtension;
import com.e1c.langtool.v8.dt.md.help.sync.ExternalHelpPageDependentContentComputer;
import com.e1c.langtool.v8.dt.md.help.sync.HelpPageSynchronizer;
import com.e1c.langtool.v8.dt.md.help.sync.HelpPicturesSynchronizer;
import com.e1c.langtool.v8.dt.sync.BmSyncSession;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;

public final class Example
{
    private Example()
    {
    }

    public static void main(String[] args) throws Exception
    {
        try (Host host = new Host(Path.of(args[0]).toAbsolutePath()))
        {
            Workspace workspace = host.getWorkspace();
            Settings settings = host.getSettings();
            IProject project = settings.getProject();
            Model model = workspace.getModel(project);

            System.out.println("Import:"); //$NON-NLS-1$
            HelpPageImporterExtension importer = host.getExtension(HelpPageImporterExtension.class);
            for (MdObject object : model.getObjects())
            {
                if (importer.targets().contains(object.eClass()))
                {
                    importer.afterImport(model, model, null, resourcePath(object), object);
                    System.out.println("  " + object.getFqn() + ": " + pages(object)); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }

            System.out.println("File placement:"); //$NON-NLS-1$
            host.getExtension(HelpPageProjectFileSystemSupportExtension.class).init(new ProjectContext(() -> project));
            ConfigurationFileSystemSupport support = workspace.getFileSystemSupport(project);
            for (MdObject object : model.getObjects())
            {
                for (HelpPage page : object.getHelp().getPages())
                {
                    System.out.println("  " + object.getFqn() + ' ' + page.getLang() + ": " + support.getFile(page)); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }

            System.out.println("Export:"); //$NON-NLS-1$
            HelpPageObjectExporterExtension exporter = host.getExtension(HelpPageObjectExporterExtension.class);
            for (MdObject object : model.getObjects())
            {
                MdObject copy = object instanceof BasicForm
                    ? new BasicForm(object.getFqn(), project, object.getFolder())
                    : new BasicDbObject(object.getFqn(), project, object.getFolder());
                object.getHelp().getPages().forEach(page -> MdHelpUtil.getHelpPage(copy.getHelp(), page.getLang(), model));
                exporter.beforeExport(() -> project, object, copy, project.getFile(resourcePath(object)), new HashMap<>());
                System.out.println("  " + object.getFqn() + ": " + pages(copy)); //$NON-NLS-1$ //$NON-NLS-2$
            }

            System.out.println("Dependent pages:"); //$NON-NLS-1$
            ExternalHelpPageDependentContentComputer computer =
                host.getExtension(ExternalHelpPageDependentContentComputer.class);
            List<IProject> projects = new ArrayList<>(List.of(project));
            for (TranslateLanguage language : settings.getInterfaceLanguages())
            {
                IProject languageProject = settings.getLanguageProject(settings, language);
                projects.add(languageProject);
                for (IFile file : workspace.getFiles(languageProject))
                {
                    if ("html".equals(file.getProjectRelativePath().getFileExtension())) //$NON-NLS-1$
                    {
                        System.out.println("  " + file + ": " //$NON-NLS-1$ //$NON-NLS-2$
                            + computer.computeDependentContentToSynchronize(file, false, new NullProgressMonitor()));
                    }
                }
            }

            System.out.println("Help page and help picture sync:"); //$NON-NLS-1$
            HelpPageSynchronizer pageSynchronizer = host.getExtension(HelpPageSynchronizer.class);
            HelpPicturesSynchronizer pictureSynchronizer = host.getExtension(HelpPicturesSynchronizer.class);
            BmSyncSession session = new BmSyncSession(settings);
            for (IProject source : projects)
            {
                for (IFile file : workspace.getFiles(source))
                {
                    System.out.println("  " + file + ": " //$NON-NLS-1$ //$NON-NLS-2$
                        + pageSynchronizer.synchronize(file, settings, settings.getTranslatedProject(), session,
                            new NullProgressMonitor())
                        + ' ' + pictureSynchronizer.synchronize(file, settings, settings.getTranslatedProject(),
                            session, new NullProgressMonitor()));
                }
            }
        }
    }

    /**
     * The object's file, such as "src/Catalogs/Products/Products.mdo", that its import reads.
     */
    private static IPath resourcePath(MdObject object)
    {
        return object.getFolder().append(object.getFolder().lastSegment() + ".mdo"); //$NON-NLS-1$
    }

    private static String pages(MdObject object)
    {
        return object.getHelp().getPages().stream().map(HelpPage::getLang).collect(Collectors.joining(" ")); //$NON-NLS-1$
    }
}
