package com.ibm.record.examples.variableLength;

import com.ibm.record.DynamicRecord;
import com.ibm.record.Field;
import com.ibm.record.Record;
import com.ibm.record.RecordException;
import com.ibm.record.VariableLengthRecordType;

/**
 * An example test of the variable length records.
 * Description: This example creates a variable length record with
 * delimiters between each field.
 * @see com.ibm.record.VariableLengthRecordType
 * @see com.ibm.record.Field
 */
public class DelimRecTest
{

	/**
	 * DelimRecTest constructor comment.
	 */
	public DelimRecTest()
	{
		super();
	}

	/**
	 * Builds a '%'-delimited record of three strings, dumps it, then loads an edited copy of its
	 * bytes into a second record of the same type.
	 */
	public static void main(String[] args)
	{
		try
		{
			String          f1 	        = new String("field1");
			String          f2 	        = new String("field2");
			String          f3 	        = new String("field3");

			VariableLengthRecordType recType 		= new DelimiterRecordType('%');
			// These fields use the field type's default '/' delimiter, so "One" and "Two" each get
			// a trailing '/', whatever the record type's '%' is.
			recType.addField(new Field(new VariableLengthDelimitedString(), f1));
			recType.addField(new Field(new VariableLengthDelimitedString(), f2));
			recType.addField(new Field(new VariableLengthDelimitedString(false), f3)); // <-- this field doesn't have a trailing delimiter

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
		    byte[]          newBytes = new byte[recBytes.length];
	        // The edit goes to a separate array, so the bytes taken from rec stay as they were.
	        System.arraycopy(recBytes, 0, newBytes, 0, recBytes.length);
		    // change the beginning of the text...
		    newBytes[0] = (byte)'H';

			// Create another Dynamic Record
			DynamicRecord rec1 = new DynamicRecord(recType);
		    // set the bytes directly:
		    rec1.setBytes(newBytes);

		    // Display the contents
		    Record.dumpBytes(System.out, rec1);

            // These values are parsed from newBytes, not copied from rec.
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
