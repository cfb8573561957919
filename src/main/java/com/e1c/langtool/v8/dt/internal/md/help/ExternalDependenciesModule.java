/*
 * Declares which externally provided services this plugin's injector can supply. Each
 * bind(...).toService() line registers one type, so classes built by the injector, such as the
 * help extensions, can @Inject it. The owning plugin is handed to the base module through the
 * constructor.
 */
package com.e1c.langtool.v8.dt.internal.md.help;

import com._1c.g5.v8.dt.core.filesystem.IProjectFileSystemSupportProvider;
import com._1c.g5.v8.dt.core.filesystem.IQualifiedNameFilePathConverter;
import com._1c.g5.v8.dt.core.platform.IBmModelManager;
import com._1c.g5.v8.dt.core.platform.IResourceLookup;
import com._1c.g5.v8.dt.md.IExternalPropertyManagerRegistry;
import com._1c.g5.wiring.AbstractServiceAwareModule;
import com.e1c.langtool.converter.IConverterService;
import com.e1c.langtool.platform.ITranslatingProjectManager;
import com.e1c.langtool.v8.dt.TranslationPreferences;
import com.e1c.langtool.v8.dt.sync.EmfObjectProvider;
import com.e1c.langtool.v8.dt.sync.naming.TranslatedTopObjectFqnGenerator;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.xtext.naming.IQualifiedNameConverter;

class ExternalDependenciesModule
    extends AbstractServiceAwareModule
{
    public ExternalDependenciesModule(Plugin plugin)
    {
        super(plugin);
    }

    @Override
    protected void doConfigure()
    {
        // An interface that is injected elsewhere but is not bound in this list cannot be
        // resolved. For example, HelpPageProjectFileSystemSupportExtension's constructor needs the
        // file system provider, the model manager, the property manager registry and the
        // translating project manager from this list.
        bind(ITranslatingProjectManager.class).toService();
        bind(IConverterService.class).toService();
        bind(IQualifiedNameConverter.class).toService();
        bind(IQualifiedNameFilePathConverter.class).toService();
        bind(IBmModelManager.class).toService();
        bind(IProjectFileSystemSupportProvider.class).toService();
        bind(IExternalPropertyManagerRegistry.class).toService();
        bind(IResourceLookup.class).toService();
        bind(TranslatedTopObjectFqnGenerator.class).toService();
        bind(EmfObjectProvider.class).toService();
        bind(TranslationPreferences.class).toService();
    }
}
