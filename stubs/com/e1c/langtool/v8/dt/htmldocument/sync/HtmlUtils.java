// Stand-in for the host: helpers of the html page synchronizers.
package com.e1c.langtool.v8.dt.htmldocument.sync;

import com._1c.g5.v8.bm.core.IBmTransaction;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.naming.IQualifiedNameConverter;
import org.eclipse.xtext.naming.QualifiedName;

public final class HtmlUtils
{
    private HtmlUtils()
    {
    }

    public static EObject resolveObject(IBmTransaction transaction, QualifiedName fqn, IQualifiedNameConverter converter)
    {
        return transaction.getObjectByFqn(converter.toString(fqn));
    }
}
