// Stand-in for the host: one run of synchronization.
package com.e1c.langtool.sync;

public interface SyncSession
{
}
