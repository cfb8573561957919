// Stand-in for the host: the URIs of model objects, "bm://<project>/<top object fqn>[#<contained object>]".
package com._1c.g5.v8.bm.core;

import org.eclipse.emf.common.util.URI;

public final class BmUriUtil
{
    private BmUriUtil()
    {
    }

    public static URI createTopBmObjectUri(String projectName, String fqn)
    {
        return URI.createURI("bm://" + projectName + '/' + fqn); //$NON-NLS-1$
    }

    public static URI createContainedBmObjectUri(String projectName, String topObjectFqn, String containedObject)
    {
        return createTopBmObjectUri(projectName, topObjectFqn).appendFragment(containedObject);
    }
}
