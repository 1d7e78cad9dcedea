/*
 * Record type of three fixed strings of lengths 5, 2 and 10 for first name, middle initial and
 * last name, nested as both Employee and Spouse.
 */
package com.ibm.record.examples;

import com.ibm.record.Field;
import com.ibm.record.RecordException;
import com.ibm.record.ctypes.CLanguageRecordType;

public class PersonNameRecordType extends CLanguageRecordType
{
    public PersonNameRecordType() throws RecordException
    {
        addField(new Field(new FixedString(5), "FirstName"));
        addField(new Field(new FixedString(2), "MiddleInitial"));
        addField(new Field(new FixedString(10), "LastName"));
    }
}
