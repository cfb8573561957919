// Stand-in for the host: the qualified name of an object in the translated project.
package com.e1c.langtool.v8.dt.sync.naming;

import com._1c.g5.v8.dt.metadata.mdclass.MdObject;
import com.e1c.langtool.v8.dt.translator.IProjectTranslationProvider;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.naming.QualifiedName;

public class TranslatedTopObjectFqnGenerator
{
    /**
     * Translates the top object's name and keeps the rest: "Catalog.Products.Form.Item" gives
     * "Catalog.Goods.Form.Item"; null when the top object has no translated name.
     */
    public String generateFqn(EObject object, IProjectTranslationProvider translationProvider)
    {
        QualifiedName fqn = ((MdObject)object).getFqn();
        String topObject = translationProvider.getTranslatedName(fqn.skipLast(fqn.getSegmentCount() - 2).toString());
        if (topObject == null || fqn.getSegmentCount() == 2)
        {
            return topObject;
        }
        return topObject + '.' + fqn.skipFirst(2);
    }
}
