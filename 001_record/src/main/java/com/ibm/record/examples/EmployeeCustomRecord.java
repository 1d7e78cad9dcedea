package com.ibm.record.examples;

import com.ibm.record.IRecord;
import com.ibm.record.IRecordType;
import com.ibm.record.Record;
import com.ibm.record.RecordException;
import com.ibm.record.ctypes.CLanguageRecordAttributes;

/**
 * EmployeeCustomRecord is the hand-written form of the person-record that PersonTestApp also
 * describes as a dynamic record type: its accessors read and write the 72 bytes at the fixed
 * offsets of the layout (employee name 0-16, age 17-20, spouse name 21-37, age 38-41, address
 * 42-71).
 */
public class EmployeeCustomRecord extends Record
{
    /**
     * Offsets of the fields read or written, and the width of a last name.
     */
    static final int employeeLastName_ = 7;
    static final int employeeAge_ = 17;
    static final int spouseLastName_ = 28;
    static final int lastNameLength_ = 10;

    /**
     * The type of the custom records: each new record has C language attributes and gets its
     * bytes from setBytes.
     */
    private static IRecordType customRecordType_ = new IRecordType()
    {
        public IRecord newRecord() throws RecordException
        {
            EmployeeCustomRecord record = new EmployeeCustomRecord();
            record.setRecordAttributes(new CLanguageRecordAttributes());
            return record;
        }
    };

    public static IRecordType getCustomRecordType()
    {
        return customRecordType_;
    }

    public byte getEmployeeAge() throws RecordException
    {
        return StringByte.toByte(this, employeeAge_);
    }

    public String getEmployeeLastName() throws RecordException
    {
        return FixedString.toString(this, employeeLastName_, lastNameLength_);
    }

    public String getSpouseLastName() throws RecordException
    {
        return FixedString.toString(this, spouseLastName_, lastNameLength_);
    }

    public void setEmployeeAge(byte age) throws RecordException
    {
        StringByte.fromByte(this, employeeAge_, age);
    }

    public void setSpouseLastName(String name) throws RecordException
    {
        FixedString.fromString(this, spouseLastName_, name, lastNameLength_);
    }
}
