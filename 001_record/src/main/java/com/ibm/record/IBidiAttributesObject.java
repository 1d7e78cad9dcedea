package com.ibm.record;

import java.io.Serializable;

/**
 * A place for additional attribute-driven processing of bidirectional text in the conversions of a
 * record type.
 */
public interface IBidiAttributesObject extends Serializable
{
}
