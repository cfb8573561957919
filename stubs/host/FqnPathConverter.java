// Stand-in for the host: converts project-relative paths under src/ to qualified names and back.
package host;

import com._1c.g5.v8.dt.core.filesystem.IQualifiedNameFilePathConverter;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.xtext.naming.QualifiedName;

/**
 * "src/Catalogs/Products/Products.mdo" is "Catalog.Products", "src/Catalogs/Products/Help/ru.html" is
 * "Catalog.Products.Help.ru.html", "src/Catalogs/Products/Forms/Item/..." is "Catalog.Products.Form.Item...".
 */
public class FqnPathConverter
    implements IQualifiedNameFilePathConverter
{
    private static final String SOURCE = "src"; //$NON-NLS-1$
    private static final String FORMS = "Forms"; //$NON-NLS-1$
    private static final String FORM = "Form"; //$NON-NLS-1$
    private static final String PLURAL = "s"; //$NON-NLS-1$
    private static final String OBJECT_EXTENSION = ".mdo"; //$NON-NLS-1$

    @Override
    public QualifiedName getFqn(IPath path)
    {
        String[] segments = path.segments();
        if (segments.length < 3 || !SOURCE.equals(segments[0]) || !segments[1].endsWith(PLURAL))
        {
            return null;
        }
        List<String> names = new ArrayList<>(List.of(segments[1].substring(0, segments[1].length() - 1), segments[2]));
        for (int i = 3; i < segments.length; i++)
        {
            names.add(i == 3 && FORMS.equals(segments[i]) ? FORM : segments[i]);
        }
        if (names.size() == 3 && names.get(2).equals(segments[2] + OBJECT_EXTENSION))
        {
            names.remove(2);
        }
        return QualifiedName.create(names);
    }

    @Override
    public QualifiedName getFqn(IFile file)
    {
        return getFqn(file.getProjectRelativePath());
    }

    @Override
    public String getFilePath(QualifiedName fqn)
    {
        if (fqn.getSegmentCount() < 2)
        {
            return null;
        }
        IPath path = new Path(SOURCE).append(fqn.getFirstSegment() + PLURAL).append(fqn.getSegment(1));
        if (fqn.getSegmentCount() == 2)
        {
            return path.append(fqn.getSegment(1) + OBJECT_EXTENSION).toString();
        }
        for (int i = 2; i < fqn.getSegmentCount(); i++)
        {
            path = path.append(i == 2 && FORM.equals(fqn.getSegment(i)) ? FORMS : fqn.getSegment(i));
        }
        return path.toString();
    }
}
