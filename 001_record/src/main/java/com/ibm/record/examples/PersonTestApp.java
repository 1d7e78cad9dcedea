/*
 * Reads three fixed-width text records twice, first through EmployeeCustomRecord with its typed
 * getters and setters, then through a DynamicRecord built from nested name, age and address types.
 * Each record is printed before and after two of its fields are changed. Each string holds
 * employee name, employee age, spouse name, spouse age and address in that order, the same order
 * in which the fields are added to the dynamic type. Nested fields are reached with path arrays
 * that list field names from outer to inner.
 */
package com.ibm.record.examples;

import com.ibm.record.DynamicRecord;
import com.ibm.record.Field;
import com.ibm.record.IRecordType;
import com.ibm.record.NestedRecordField;
import com.ibm.record.RecordException;
import com.ibm.record.ctypes.CLanguageRecordType;

public class PersonTestApp
{
    public static void main(String[] args)
    {
        // The field widths follow the types: "John " (5), "H " (2), "Doe" plus seven spaces (10)
        // and "  25" (a four-byte StringByte age). So the first 21 characters form the employee
        // part and the next 21 the spouse part.
        String[] record =
        {
            "John H Doe         25Jane M Doe         21    3Main St.       Anytown   ",

            "LarryDDSmith       43Mary A Smith       40     P.O.Box 3      Othertown ",

            "DarylLLSmith       35Marg   Simpson     32   25Spring Ave   25Swingtown "
        };

        try
        {
            // The CLanguageRecordType class is used to construct the empDynType
            // dynamic record type.  This dynamic record type describes the source
            // records that will be processed by the program.  Each of the source record
            // fields that will be read or written are added to the empDynType object by
            // calling the addField method.
            CLanguageRecordType empDynType = new CLanguageRecordType();
            empDynType.addField(new NestedRecordField(new PersonNameRecordType(), "Employee"));
            empDynType.addField(new Field(new StringByte(), "EmployeeAge"));
            empDynType.addField(new NestedRecordField(new PersonNameRecordType(), "Spouse"));
            empDynType.addField(new Field(new StringByte(), "SpouseAge"));
            empDynType.addField(new NestedRecordField(new AddressRecordType(), "Address"));
            // No buffer is attached here, because each loop iteration below supplies one with
            // setBytes before any read.
            DynamicRecord empDynRecord = (DynamicRecord)empDynType.newRecord();

            String[] empFirst = {"Employee", "FirstName"};
            String[] empMiddle = {"Employee", "MiddleInitial"};
            String[] empLast = {"Employee", "LastName"};
            String[] spouseFirst = {"Spouse", "FirstName"};
            String[] spouseMiddle = {"Spouse", "MiddleInitial"};
            String[] spouseLast = {"Spouse", "LastName"};
            String[] streetNumber = {"Address", "Street", "StreetNumber"};
            String[] streetName = {"Address", "Street", "StreetName"};
            String[] apartment = {"Address", "Street", "Apartment"};
            String[] city = {"Address", "City"};

            IRecordType empCustType = EmployeeCustomRecord.getCustomRecordType();
            EmployeeCustomRecord empCustRecord =
              (EmployeeCustomRecord)empCustType.newRecord();

            System.out.println("CUSTOM RECORD:");

            for (int i = 0; i < record.length; ++i)
            {
                // String.getBytes returns a new array on each call, so the dynamic loop below
                // starts from the original text rather than from the custom loop's edits.
                final byte[] theBytes = record[i].getBytes();
                empCustRecord.setBytes(theBytes);
                System.out.println(empCustRecord.getEmployeeLastName() +
                               " (" +
                               empCustRecord.getEmployeeAge() +
                               ") " +
                               empCustRecord.getSpouseLastName());
                System.out.println("OLD> " + new String(theBytes));
                empCustRecord.setEmployeeAge((byte)20);
                empCustRecord.setSpouseLastName("Jones");
                // Prints theBytes again after the setters, to show whether they wrote into the
                // array passed to setBytes.
                System.out.println("NEW> " + new String(theBytes));
                System.out.println();
            }

            System.out.println("DYNAMIC RECORD:");

            for (int i = 0; i < record.length; ++i)
            {
                final byte[] theBytes = record[i].getBytes();
                empDynRecord.setBytes(theBytes);
                System.out.println(empDynRecord.getObject(empLast) +
                               " (" +
                               empDynRecord.getByte("EmployeeAge") +
                               ") " +
                               empDynRecord.getObject(spouseLast));
                System.out.println("OLD> " + new String(theBytes));
                // Through StringByte.fromByte, 55 is stored as "  55", right-aligned in the four
                // age characters.
                empDynRecord.setByte("EmployeeAge", (byte)55);
                empDynRecord.setObject(spouseLast, "Hill");
                System.out.println("NEW> " + new String(theBytes));
                System.out.println();
            }
        }
        catch (RecordException e)
        {
            System.out.println(e);
        }
    }
}
