package com.ibm.record;

import java.io.Serializable;

/**
 * The attributes of a record that the types consult in their conversions, such as the code page.
 * A record type names the class of its attributes in getRecordAttributesClass().
 */
public interface IRecordAttributes extends Serializable
{
}
