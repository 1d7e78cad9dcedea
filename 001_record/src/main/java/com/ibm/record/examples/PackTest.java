/*
 * Lays out six C-typed fields under a packing hint, which defaults to 4 or is taken from the first
 * command-line argument. It fills the record's buffer with '.' and prints the record before and
 * after setting five of the fields, then reads those five back. Because the size comes from
 * getSize after the hint is set, the dumps from runs with different hints can be compared.
 */
package com.ibm.record.examples;

import com.ibm.record.DynamicRecord;
import com.ibm.record.Field;
import com.ibm.record.RecordException;
import com.ibm.record.ctypes.CChar;
import com.ibm.record.ctypes.CInt;
import com.ibm.record.ctypes.CLanguageRecordType;
import com.ibm.record.ctypes.CLongLong;
import com.ibm.record.ctypes.CShort;

public class PackTest
{
    public static void main(String[] args)
    {
        try
        {
            CLanguageRecordType dynRecType = new CLanguageRecordType();
            int packHint = 4;

            // Only the first argument is read, and anything after it is ignored.
            if (args.length != 0)
            {
                packHint = Integer.parseInt(args[0]);
            }

            dynRecType.setPackingHint(packHint);
            dynRecType.addField(new Field(new CInt(), "IntOne"));
            dynRecType.addField(new Field(new CChar(), "Char"));
            dynRecType.addField(new Field(new CLongLong(), "Long"));
            dynRecType.addField(new Field(new CShort(), "Short"));
            dynRecType.addField(new Field(new CInt(), "IntTwo"));
            dynRecType.addField(new Field(new CChar(), "Char2"));

            DynamicRecord dynRecord = (DynamicRecord)dynRecType.newRecord();
            int size = dynRecord.getSize();
            byte[] bytes = new byte[size];

            // Every byte starts as '.', so any byte no setter touches, such as padding between
            // fields or the never-set Char2, stays recognisable in both dumps.
            for (int i = 0; i < size; ++i)
            {
                bytes[i] = (byte)'.';
            }

            dynRecord.setBytes(bytes);
            dynRecord.printTo(System.out);
            dynRecord.setInt("IntOne", 248);
            dynRecord.setChar("Char", 'H');
            dynRecord.setLong("Long", 135792468L);
            dynRecord.setShort("Short", (short)177);
            dynRecord.setInt("IntTwo", 69);
            dynRecord.printTo(System.out);

            System.out.println("IntOne:  " + dynRecord.getInt("IntOne"));
            System.out.println("Char:  " + dynRecord.getChar("Char"));
            System.out.println("Long:  " + dynRecord.getLong("Long"));
            System.out.println("Short:  " + dynRecord.getShort("Short"));
            System.out.println("IntTwo:  " + dynRecord.getInt("IntTwo"));
        }
        catch (RecordException exc)
        {
            System.out.println(exc);
        }
    }
}
