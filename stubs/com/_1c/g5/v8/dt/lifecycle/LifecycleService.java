// Stand-in for the host: marks a service whose methods take part in the projects' lifecycle.
package com._1c.g5.v8.dt.lifecycle;

public @interface LifecycleService
{
    String name();
}
