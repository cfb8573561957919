// Stand-in for the host: the engine of a project's model.
package com._1c.g5.v8.bm.core;

public interface IBmEngine
{
    IBmTransaction getCurrentTransaction();

    IBmTransaction beginReadOnlyTransaction(boolean exclusive);
}
