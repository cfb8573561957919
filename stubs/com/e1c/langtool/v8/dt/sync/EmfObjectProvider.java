// Stand-in for the host: the provider of model objects; the plug-in only binds it.
package com.e1c.langtool.v8.dt.sync;

public class EmfObjectProvider
{
}
