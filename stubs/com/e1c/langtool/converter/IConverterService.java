// Stand-in for the host: the converter service; the plug-in only binds it.
package com.e1c.langtool.converter;

public interface IConverterService
{
}
