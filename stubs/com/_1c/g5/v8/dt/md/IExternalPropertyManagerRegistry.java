// Stand-in for the host: the registry of external property managers; the plug-in only hands it on.
package com._1c.g5.v8.dt.md;

public interface IExternalPropertyManagerRegistry
{
}
