/*
 * Builds a record type with two five-element arrays, one of 20-character fixed strings and one of
 * four-byte decimal-text ages, then writes five name and age pairs into a record and reads them
 * back as a table. The type reports the record's size, a buffer of that size is attached, and only
 * then are any elements written.
 */
package com.ibm.record.examples;

import com.ibm.record.ArrayField;
import com.ibm.record.DynamicRecord;
import com.ibm.record.RecordException;
import com.ibm.record.RowMajorArrayType;
import com.ibm.record.ctypes.CLanguageRecordType;

// Simple test using one dimensional arrays.
public class OneDimArrayTest
{
    public static void main(String[] args)
    {
        try
        {
            // Contains a field that is an array of strings and an array of numbers.
            String names = "names";
            String ages = "ages";

            CLanguageRecordType dynRecType = new CLanguageRecordType();

            // Array of strings.
            FixedString baseType1 = new FixedString(20);
            int[] allocationSize1 = {5};
            RowMajorArrayType arrType1 = new RowMajorArrayType(allocationSize1,
                                                               baseType1);
            ArrayField arrField1 = new ArrayField(arrType1, names);

            // Array of numbers, which are partitioned by bytes.
            StringByte baseType2 = new StringByte();
            int[] allocationSize2 = {5};
            RowMajorArrayType arrType2 = new RowMajorArrayType(allocationSize2,
                                                               baseType2);
            ArrayField arrField2 = new ArrayField(arrType2, ages);

            dynRecType.addField(arrField1);
            dynRecType.addField(arrField2);

            DynamicRecord dynRecord = (DynamicRecord)dynRecType.newRecord();
            int size = dynRecord.getSize();
            byte[] bytes = new byte[size];
            // Creates a zero-filled buffer of exactly getSize bytes, so it covers both arrays, and
            // the setters below write into it.
            dynRecord.setBytes(bytes);

            String[] nameList = {"Harry", "John", "Peter", "Mike", "Chris"};
            byte[] ageList = {8, 3, 29, 32, 69};

            for (int i = 0; i < 5; ++i)
            {
                dynRecord.setObject(names, i, nameList[i]);
                // Each age goes through StringByte, which right-aligns the decimal text in four
                // space-padded bytes, so 8 is stored as "   8" and 29 as "  29".
                dynRecord.setByte(ages, i, ageList[i]);
            }

            System.out.println("Name\t\t\tAge");
            System.out.println("----\t\t\t---");

            for (int i = 0; i < 5; ++i)
            {
                // getByte trims the four bytes and parses them back, so "  29" prints as 29.
                System.out.println(dynRecord.getObject(names, i) + "\t\t\t" + dynRecord.getByte(ages, i));
            }
        }
        catch (RecordException exc)
        {
            System.out.println(exc);
        }
    }
}
