// Stand-in for the host: the phases of a project's lifecycle.
package com._1c.g5.v8.dt.lifecycle;

public enum LifecyclePhase
{
    INITIALIZATION
}
