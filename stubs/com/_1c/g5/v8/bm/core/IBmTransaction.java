// Stand-in for the host: a transaction over a project's model.
package com._1c.g5.v8.bm.core;

import org.eclipse.emf.common.util.URI;

public interface IBmTransaction
{
    IBmObject getObjectByUri(URI uri);

    /**
     * The object with the qualified name, such as "Catalog.Products" or "Catalog.Products.Form.Item", or null.
     */
    IBmObject getObjectByFqn(String fqn);

    void rollback();
}
