package com.ibm.record.examples;

import com.ibm.record.Field;
import com.ibm.record.NestedRecordField;
import com.ibm.record.RecordException;
import com.ibm.record.ctypes.CLanguageRecordType;

public class AddressRecordType extends CLanguageRecordType
{
    /**
     * The street (20 characters) then the city (10), the 30 address characters of the sample
     * records.
     */
    public AddressRecordType() throws RecordException
    {
        addField(new NestedRecordField(new StreetRecordType(), "Street"));
        addField(new Field(new FixedString(10), "City"));
    }
}
