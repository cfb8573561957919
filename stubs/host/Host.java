// Stand-in for the host: starts the OSGi framework, the host's services, the plug-in and its extensions.
package host;

import com._1c.g5.v8.dt.core.filesystem.IProjectFileSystemSupportProvider;
import com._1c.g5.v8.dt.core.filesystem.IQualifiedNameFilePathConverter;
import com._1c.g5.v8.dt.core.platform.IBmModelManager;
import com._1c.g5.v8.dt.core.platform.IResourceLookup;
import com._1c.g5.v8.dt.md.IExternalPropertyManagerRegistry;
import com.e1c.langtool.converter.IConverterService;
import com.e1c.langtool.platform.ITranslatingProjectManager;
import com.e1c.langtool.v8.dt.TranslationPreferences;
import com.e1c.langtool.v8.dt.sync.EmfObjectProvider;
import com.e1c.langtool.v8.dt.sync.naming.TranslatedTopObjectFqnGenerator;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.RegistryStrategy;
import org.eclipse.xtext.naming.IQualifiedNameConverter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public class Host
    implements AutoCloseable
{
    /** The namespace of the host's extension points. */
    private static final String NAMESPACE = "com.e1c.langtool.v8.dt"; //$NON-NLS-1$

    private final Framework framework;
    private final Workspace workspace;
    private final Settings settings;
    private final List<Object> extensions = new ArrayList<>();

    /**
     * Starts the host over the workspace folder, with the plug-in's project folder as the current directory.
     */
    public Host(Path workspaceFolder) throws Exception
    {
        Path pluginFolder = Path.of("").toAbsolutePath(); //$NON-NLS-1$
        framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
            Constants.FRAMEWORK_BOOTDELEGATION, "*", //$NON-NLS-1$
            "osgi.parentClassloader", "fwk", //$NON-NLS-1$ //$NON-NLS-2$
            Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("osgi").toString(), //$NON-NLS-1$
            Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
        framework.start();
        BundleContext context = framework.getBundleContext();

        IQualifiedNameFilePathConverter converter = new FqnPathConverter();
        workspace = new Workspace(workspaceFolder, converter);
        settings = new Settings(workspace, workspaceFolder);
        context.registerService(ITranslatingProjectManager.class, settings, null);
        context.registerService(IConverterService.class, new IConverterService()
        {
        }, null);
        context.registerService(IQualifiedNameConverter.class, new IQualifiedNameConverter.DefaultImpl(), null);
        context.registerService(IQualifiedNameFilePathConverter.class, converter, null);
        context.registerService(IBmModelManager.class, workspace, null);
        context.registerService(IProjectFileSystemSupportProvider.class, workspace, null);
        context.registerService(IExternalPropertyManagerRegistry.class, new IExternalPropertyManagerRegistry()
        {
        }, null);
        context.registerService(IResourceLookup.class, workspace, null);
        context.registerService(TranslatedTopObjectFqnGenerator.class, new TranslatedTopObjectFqnGenerator(), null);
        context.registerService(EmfObjectProvider.class, new EmfObjectProvider(), null);
        context.registerService(TranslationPreferences.class, settings, null);

        Bundle bundle = context.installBundle("reference:file:" + pluginFolder); //$NON-NLS-1$
        bundle.start();

        IExtensionRegistry registry = RegistryFactory.createRegistry(new RegistryStrategy(null, null), this, this);
        try (InputStream points = Files.newInputStream(pluginFolder.resolve("stubs/host/extension-points.xml")); //$NON-NLS-1$
            InputStream plugin = bundle.getEntry("plugin.xml").openStream()) //$NON-NLS-1$
        {
            registry.addContribution(points, ContributorFactorySimple.createContributor(NAMESPACE), false, null, null,
                this);
            registry.addContribution(plugin, ContributorFactorySimple.createContributor(bundle.getSymbolicName()),
                false, null, null, this);
        }
        for (IExtensionPoint point : registry.getExtensionPoints(NAMESPACE))
        {
            for (IConfigurationElement element : point.getConfigurationElements())
            {
                extensions.add(element.createExecutableExtension("class")); //$NON-NLS-1$
            }
        }
    }

    public Workspace getWorkspace()
    {
        return workspace;
    }

    public Settings getSettings()
    {
        return settings;
    }

    /**
     * The extension of the type that the plug-in registered.
     */
    public <T> T getExtension(Class<T> type)
    {
        return extensions.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    @Override
    public void close() throws Exception
    {
        framework.stop();
        framework.waitForStop(0);
    }
}
