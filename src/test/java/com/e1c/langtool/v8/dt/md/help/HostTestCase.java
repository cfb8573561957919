package com.e1c.langtool.v8.dt.md.help;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com._1c.g5.v8.dt.mcore.HelpPage;
import com._1c.g5.v8.dt.metadata.mdclass.MdObject;

import host.Host;
import host.Model;
import host.Settings;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Writes a small workspace into a temporary folder and starts the host over it, as the example does.
 */
abstract class HostTestCase
{
    /**
     * Shop is translated into en and de, which live in Shop_en and Shop_de. The result is written
     * to ShopTr, where Catalog.Products becomes Catalog.Goods.
     */
    private static final String SETTINGS = "translating=Shop\nlanguages=en de\nproject.en=Shop_en\nproject.de=Shop_de\n"
        + "translated=ShopTr\ntranslatedLanguages=en de\nname.Catalog.Products=Catalog.Goods\n";

    @TempDir
    Path root;
    Host host;

    /**
     * Writes the settings with the extra lines, and each file with its own path as its content.
     */
    void start(String settings, String... files) throws Exception
    {
        // The extra lines come after the base ones, so a test can add keys and restate existing
        // ones.
        Files.writeString(root.resolve(Settings.FILE_NAME), SETTINGS + settings);
        for (String file : files)
        {
            Files.createDirectories(root.resolve(file).getParent());
            // Each file's content is its own path, so assertCopied can tell which source a target
            // was copied from.
            Files.writeString(root.resolve(file), file);
        }
        // The host reads the folder when it starts, so every file must be written before this.
        host = new Host(root);
    }

    @AfterEach
    void stop() throws Exception
    {
        host.close();
    }

    /**
     * The file of a path that starts with its project's name.
     */
    IFile file(String path)
    {
        // The path must contain a slash; otherwise indexOf gives -1 and substring throws.
        int slash = path.indexOf('/');
        return host.getWorkspace().getProject(path.substring(0, slash)).getFile(path.substring(slash + 1));
    }

    Model model(String project)
    {
        return host.getWorkspace().getModel(host.getWorkspace().getProject(project));
    }

    MdObject object(String project, String fqn)
    {
        return (MdObject)model(project).getObjectByFqn(fqn);
    }

    static List<String> pages(MdObject object)
    {
        return object.getHelp().getPages().stream().map(HelpPage::getLang).collect(Collectors.toList());
    }

    /**
     * The result holds just the targets, and each holds the source's content.
     */
    void assertCopied(Collection<IResource> result, String source, String... targets) throws Exception
    {
        // Compared as lists, so the targets must come in the result's order. With no targets the
        // result must be empty.
        assertEquals(Stream.of(targets).map(this::file).collect(Collectors.toList()), List.copyOf(result));
        for (String target : targets)
        {
            assertEquals(source, Files.readString(root.resolve(target)));
        }
    }
}
