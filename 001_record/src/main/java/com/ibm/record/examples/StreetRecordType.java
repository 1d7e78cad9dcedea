/*
 * Record type of three fixed strings of lengths 5, 10 and 5 for street number, street name and
 * apartment, reached in the person examples through the "Street" path segment.
 */
package com.ibm.record.examples;

import com.ibm.record.Field;
import com.ibm.record.RecordException;
import com.ibm.record.ctypes.CLanguageRecordType;

public class StreetRecordType extends CLanguageRecordType
{
    public StreetRecordType() throws RecordException
    {
        addField(new Field(new FixedString(5), "StreetNumber"));
        addField(new Field(new FixedString(10), "StreetName"));
        addField(new Field(new FixedString(5), "Apartment"));
    }
}
