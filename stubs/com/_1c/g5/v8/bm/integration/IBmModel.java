// Stand-in for the host: the model of a project.
package com._1c.g5.v8.bm.integration;

import com._1c.g5.v8.bm.core.IBmEngine;

public interface IBmModel
{
    IBmEngine getEngine();
}
