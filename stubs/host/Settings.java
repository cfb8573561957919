// Stand-in for the host: the translation settings of the workspace, read from its "translation.properties".
package host;

import com.e1c.langtool.platform.ITranslatedProject;
import com.e1c.langtool.platform.ITranslatingProject;
import com.e1c.langtool.platform.ITranslatingProjectManager;
import com.e1c.langtool.platform.TranslateLanguage;
import com.e1c.langtool.v8.dt.TranslationPreferences;
import com.e1c.langtool.v8.dt.TranslationProperties;
import com.e1c.langtool.v8.dt.translator.IProjectTranslationProvider;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;

/**
 * The settings (their keys are told in the README) serve as the translating project, its manager, its preferences
 * and the translation provider of synchronization.
 */
public class Settings
    implements ITranslatingProjectManager, ITranslatingProject, IProjectTranslationProvider, TranslationPreferences,
    TranslationProperties
{
    public static final String FILE_NAME = "translation.properties"; //$NON-NLS-1$

    private final Properties properties = new Properties();
    private final Workspace workspace;
    private final Map<String, TranslateLanguage> languages = new HashMap<>();

    Settings(Workspace workspace, Path folder) throws IOException
    {
        this.workspace = workspace;
        try (Reader reader = Files.newBufferedReader(folder.resolve(FILE_NAME)))
        {
            properties.load(reader);
        }
    }

    public ITranslatedProject getTranslatedProject()
    {
        return () -> project("translated"); //$NON-NLS-1$
    }

    @Override
    public ITranslatingProject getProject(IProject project)
    {
        return getProject().equals(project) ? this : null;
    }

    @Override
    public IProject getLanguageProject(ITranslatingProject project, TranslateLanguage language)
    {
        return project("project." + language.getLanguageCode()); //$NON-NLS-1$
    }

    @Override
    public Optional<ITranslatingProject> getTranslatingForExternalProject(IProject project)
    {
        return getInterfaceLanguages().stream().anyMatch(l -> project.equals(getLanguageProject(this, l)))
            ? Optional.of(this) : Optional.empty();
    }

    @Override
    public boolean isTranslating()
    {
        return true;
    }

    @Override
    public List<TranslateLanguage> getInterfaceLanguages()
    {
        return codes("languages").stream().map(this::language).collect(Collectors.toList()); //$NON-NLS-1$
    }

    @Override
    public IProject getProject()
    {
        return project("translating"); //$NON-NLS-1$
    }

    @Override
    public List<String> getTargetLanguageCodes()
    {
        return codes("translatedLanguages"); //$NON-NLS-1$
    }

    @Override
    public String getTranslatedName(String fqn)
    {
        return properties.getProperty("name." + fqn); //$NON-NLS-1$
    }

    @Override
    public TranslationProperties getTranslationProperties(IProject project)
    {
        return this;
    }

    @Override
    public boolean fillEmptyHelpTranslationFromSource()
    {
        return Boolean.parseBoolean(properties.getProperty("fillEmptyHelp")); //$NON-NLS-1$
    }

    @Override
    public TranslateLanguage getLanguageToFillEmptyInterfaceTranslation(TranslateLanguage language)
    {
        String code = properties.getProperty("fallback." + language.getLanguageCode()); //$NON-NLS-1$
        return code == null ? null : language(code);
    }

    private TranslateLanguage language(String code)
    {
        return languages.computeIfAbsent(code, TranslateLanguage::new);
    }

    private List<String> codes(String key)
    {
        return Stream.of(properties.getProperty(key, "").split("\\s+")) //$NON-NLS-1$ //$NON-NLS-2$
            .filter(code -> !code.isEmpty())
            .collect(Collectors.toList());
    }

    private IProject project(String key)
    {
        String name = properties.getProperty(key);
        return name == null ? null : workspace.getProject(name);
    }
}
