// Stand-in for the host: a project's model read from its files, serving as its own engine and read-only transaction.
package host;

import com._1c.g5.v8.bm.core.BmUriUtil;
import com._1c.g5.v8.bm.core.IBmEngine;
import com._1c.g5.v8.bm.core.IBmObject;
import com._1c.g5.v8.bm.core.IBmTransaction;
import com._1c.g5.v8.bm.integration.IBmModel;
import com._1c.g5.v8.dt.core.filesystem.IQualifiedNameFilePathConverter;
import com._1c.g5.v8.dt.md.help.MdHelpUtil;
import com._1c.g5.v8.dt.metadata.mdclass.BasicDbObject;
import com._1c.g5.v8.dt.metadata.mdclass.BasicForm;
import com._1c.g5.v8.dt.metadata.mdclass.MdObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.URI;
import org.eclipse.xtext.naming.QualifiedName;

public class Model
    implements IBmModel, IBmEngine, IBmTransaction
{
    private static final String HTML_EXTENSION = ".html"; //$NON-NLS-1$

    private final Map<String, MdObject> objectsByFqn = new LinkedHashMap<>();
    private final Map<URI, MdObject> objectsByUri = new HashMap<>();

    /**
     * Reads the objects "src/<Type>s/<Name>", their forms "Forms/<Form>" and the pages "Help/<language>.html" of both.
     */
    Model(IProject project, Path folder, IQualifiedNameFilePathConverter converter) throws IOException
    {
        List<Path> folders;
        try (Stream<Path> paths = Files.walk(folder.resolve("src"), 4)) //$NON-NLS-1$
        {
            folders = paths.filter(Files::isDirectory).sorted().collect(Collectors.toList());
        }
        for (Path objectFolder : folders)
        {
            IPath path = IPath.fromPath(folder.relativize(objectFolder));
            boolean form = path.segmentCount() == 5 && "Forms".equals(path.segment(3)); //$NON-NLS-1$
            if (path.segmentCount() != 3 && !form)
            {
                continue;
            }
            QualifiedName fqn = converter.getFqn(path);
            MdObject object = form ? new BasicForm(fqn, project, path) : new BasicDbObject(fqn, project, path);
            URI uri = form
                ? BmUriUtil.createContainedBmObjectUri(project.getName(), fqn.skipLast(2).toString(),
                    "/forms:" + path.lastSegment()) //$NON-NLS-1$
                : BmUriUtil.createTopBmObjectUri(project.getName(), fqn.toString());
            objectsByFqn.put(fqn.toString(), object);
            objectsByUri.put(uri, object);
            Path help = objectFolder.resolve("Help"); //$NON-NLS-1$
            if (Files.isDirectory(help))
            {
                try (Stream<Path> pages = Files.list(help))
                {
                    pages.map(page -> page.getFileName().toString())
                        .filter(name -> name.endsWith(HTML_EXTENSION))
                        .sorted()
                        .forEach(name -> MdHelpUtil.getHelpPage(object.getHelp(),
                            name.substring(0, name.length() - HTML_EXTENSION.length()), this));
                }
            }
        }
    }

    public Collection<MdObject> getObjects()
    {
        return objectsByFqn.values();
    }

    @Override
    public IBmEngine getEngine()
    {
        return this;
    }

    @Override
    public IBmTransaction getCurrentTransaction()
    {
        return null;
    }

    @Override
    public IBmTransaction beginReadOnlyTransaction(boolean exclusive)
    {
        return this;
    }

    @Override
    public IBmObject getObjectByUri(URI uri)
    {
        return objectsByUri.get(uri);
    }

    @Override
    public IBmObject getObjectByFqn(String fqn)
    {
        return objectsByFqn.get(fqn);
    }

    @Override
    public void rollback()
    {
        // the model is only read, so there is nothing to undo
    }
}
