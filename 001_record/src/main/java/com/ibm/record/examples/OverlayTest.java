/*
 * Builds a record with two plain top-level age fields followed by an overlay field of type
 * CLanguageUnionType, which holds two person names, two ages and an address. It then writes
 * through both levels and dumps the raw bytes so the effect of the overlay writes on the record
 * can be seen. A field is reached either by a single top-level name or by a path array that starts
 * with "Overlay".
 */
package com.ibm.record.examples;

import com.ibm.record.DynamicRecord;
import com.ibm.record.Field;
import com.ibm.record.NestedRecordField;
import com.ibm.record.OverlayField;
import com.ibm.record.OverlayType;
import com.ibm.record.RecordException;
import com.ibm.record.ctypes.CLanguageRecordType;
import com.ibm.record.ctypes.CLanguageUnionType;

public class OverlayTest
{
    public static void main(String[] args)
    {
        try
        {
            CLanguageRecordType dynRecType = new CLanguageRecordType();

            // These members are added to the overlay type rather than directly to the record, and
            // each is later reached through the "Overlay" path prefix.
            OverlayType overType = new CLanguageUnionType();
            overType.addField(new NestedRecordField(new PersonNameRecordType(), "Employee"));
            overType.addField(new Field(new StringByte(), "EmployeeAge"));
            overType.addField(new NestedRecordField(new PersonNameRecordType(), "Spouse"));
            overType.addField(new Field(new StringByte(), "SpouseAge"));
            overType.addField(new NestedRecordField(new AddressRecordType(), "Address"));

            OverlayField overField = new OverlayField(overType, "Overlay");

            // These top-level EmployeeAge and SpouseAge fields share names with overlay members
            // but are separate fields. A bare name reaches these ones, and a path beginning with
            // "Overlay" reaches the others.
            dynRecType.addField(new Field(new StringByte(), "EmployeeAge"));
            dynRecType.addField(new Field(new StringByte(), "SpouseAge"));
            dynRecType.addField(overField);

            // Creates the record together with its byte buffer, so the getSize and setBytes steps
            // used in the other examples are not needed before the setters.
            DynamicRecord dynRecord = (DynamicRecord)dynRecType.newRecordWithBytes();

            String[] empFirst = {"Overlay", "Employee", "FirstName"};
            String[] empMiddle = {"Overlay","Employee", "MiddleInitial"};
            String[] empLast = {"Overlay", "Employee", "LastName"};
            String[] spouseFirst = {"Overlay", "Spouse", "FirstName"};
            String[] spouseMiddle = {"Overlay", "Spouse", "MiddleInitial"};
            String[] spouseLast = {"Overlay", "Spouse", "LastName"};
            String[] streetNumber = {"Overlay", "Address", "Street", "StreetNumber"};
            String[] streetName = {"Overlay", "Address", "Street", "StreetName"};
            String[] apartment = {"Overlay", "Address", "Street", "Apartment"};
            String[] city = {"Overlay", "Address", "City"};
            String[] spouseAge = {"Overlay", "SpouseAge"};
            String[] employeeAge = {"Overlay", "EmployeeAge"};
            dynRecord.setByte("EmployeeAge", (byte)55);
            dynRecord.setByte("SpouseAge", (byte)29);
            dynRecord.setObject(empFirst, "Hank");
            dynRecord.setObject(empMiddle, "A");
            dynRecord.setObject(empLast, "Hill");

            dynRecord.printTo(System.out);
            // Writes the SpouseAge member inside the overlay, not the top-level SpouseAge that was
            // set to 29 above.
            dynRecord.setByte(spouseAge, (byte)40);
            // Dumps the whole buffer as text in the platform charset, where the age fields appear
            // as space-padded decimal digits.
            System.out.println("BYTES> " + new String(dynRecord.getBytes()));
            // to show that the record data can modified.
            String x = (String)dynRecord.getObject(empFirst);
            System.out.println("empFirst " + x);
            dynRecord.setObject(empFirst, "Frank");
            System.out.println("BYTES> " + new String(dynRecord.getBytes()));
            x = (String)dynRecord.getObject(empFirst);
            System.out.println("empFirst " + x);
        }
        catch (RecordException exc)
        {
            System.out.println(exc);
        }
    }
}
