// Stand-in for the host: marks a method that runs in a phase of a project's lifecycle.
package com._1c.g5.v8.dt.lifecycle;

public @interface LifecycleParticipant
{
    LifecyclePhase phase();

    String[] dependsOn() default {};
}
