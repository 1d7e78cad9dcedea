package com.ibm.record.examples.variableLength;

import com.ibm.record.DynamicRecord;
import com.ibm.record.Field;
import com.ibm.record.Record;
import com.ibm.record.RecordException;
import com.ibm.record.VariableLengthRecordType;

/**
 * An example test of the variable length records.
 */
public class LengthPrefixTest
{

	/**
	 * Same round trip as DelimRecTest, but with 4-byte length prefixes instead of delimiters.
	 */
	public static void main(String[] args)
	{
		try
		{
			String          f1 	        = new String("field1");
			String          f2 	        = new String("field2");
			String          f3 	        = new String("field3");

			VariableLengthRecordType recType 		= new LengthPrefixRecordType();
			recType.addField(new Field(new VariableLengthPrefixedString(), f1));
			recType.addField(new Field(new VariableLengthPrefixedString(), f2));
			recType.addField(new Field(new VariableLengthPrefixedString(), f3));

			// Create a Dynamic Record
			DynamicRecord rec = new DynamicRecord(recType);
			rec.setObject(f1, "One");
			rec.setObject(f2, "Two");
			rec.setObject(f3, "Three");
		    // Get the bytes, so we can pass them later:
		    byte[] recBytes = rec.getBytes();
		    // Display the contents
		    Record.dumpBytes(System.out, rec);

		    System.out.println(rec.getObject(f1));
		    System.out.println(rec.getObject(f2));
		    System.out.println(rec.getObject(f3));
		    System.out.println();

		    // reuse existing bytes
		    recBytes = rec.getBytes();
		    // Index 8 below skips the record's 4-byte prefix and field1's own prefix and lands on
		    // the 'O' of "One"; neither prefix is touched, so the lengths stay valid.
		    byte[]          newBytes = new byte[recBytes.length];
	        // The copy is what gets edited, so rec's bytes stay unchanged.
	        System.arraycopy(recBytes, 0, newBytes, 0, recBytes.length);
		    // change the beginning of the text...
		    newBytes[0+8] = (byte)'H';

			// Create another Dynamic Record
			DynamicRecord rec1 = new DynamicRecord(recType);
		    // set the bytes directly:
		    rec1.setBytes(newBytes);

		    // Display the contents
		    Record.dumpBytes(System.out, rec1);

            System.out.println(rec1.getObject(f1));
            System.out.println(rec1.getObject(f2));
            System.out.println(rec1.getObject(f3));

		}
		catch (RecordException exc)
		{
			System.out.println(exc);
		}
	}
}
