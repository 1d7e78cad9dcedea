/*
 * Builds a record type whose middle field is a nested record, fills the outer fields by name and
 * the inner ones by name paths, then turns the record into bytes and prints them as text, as a
 * dump, and field by field. Each field's trailing delimiter is set by its
 * VariableLengthDelimitedString: f1 ends with a space, sub1 to sub3 end with the default '/', and
 * sub4 and f3 have none.
 */
package com.ibm.record.examples.variableLength;

import com.ibm.record.DynamicRecord;
import com.ibm.record.Field;
import com.ibm.record.NestedRecordField;
import com.ibm.record.Record;
import com.ibm.record.RecordException;
import com.ibm.record.VariableLengthRecordType;

/**
 * This is a simple example to demonstrate a basic variable
 * length record which contains a nested record.  The
 * <code>DelimiterRecordType</code> is used which for field 1
 * uses an explicit <code>VariableLengthDelimitedString</code>
 * separator.
 */
public class DelimSubRecTest
{

	public static void main(String[] args)
	{
	    String  test = "One Gumby/Pokey/Wallace/Grommit Three";
		try
		{

			String          f1 	        = new String("field1");
			String          f2 	        = new String("field2");
			String          f3 	        = new String("field3");

			String          s1 	        = new String("sub1");
			String          s2 	        = new String("sub2");
			String          s3 	        = new String("sub3");
			String          s4 	        = new String("sub4");

			// Each path names the nested field f2 first and a subfield second, so both names must
			// match those given to the fields at 113-115 and 130.
			String []          f2s1         = {"field2", "sub1"};
			String []          f2s2         = {"field2", "sub2"};
			String []          f2s3         = {"field2", "sub3"};
			String []          f2s4         = {"field2", "sub4"};

			// The subfields use the no-argument or boolean constructors, so they take the default
			// '/' delimiter, not this type's space.
			VariableLengthRecordType subRecType 		= new DelimiterRecordType(' ');
			subRecType.addField(new Field(new VariableLengthDelimitedString(), s1));
			subRecType.addField(new Field(new VariableLengthDelimitedString(), s2));
			subRecType.addField(new Field(new VariableLengthDelimitedString(), s3));
			subRecType.addField(new Field(new VariableLengthDelimitedString(false), s4));

			VariableLengthRecordType recType 		= new DelimiterRecordType('%');
			// The explicit space overrides the default '/', so "One" is followed by a space, not a
			// slash.
			recType.addField(new Field(new VariableLengthDelimitedString(' '), f1));
			recType.addField(new NestedRecordField(subRecType, f2));
			// With no trailing delimiter, packageBytes returns f3's bytes unchanged, so the record
			// ends right after "Three".
			recType.addField(new Field(new VariableLengthDelimitedString(' ', false), f3));

			// Create a Dynamic Record with a subrecord
			DynamicRecord rec = new DynamicRecord(recType);
			rec.setString(f1, "One");
			rec.setString(f3, "Three");

			rec.setString(f2s1, "Gumby");
			rec.setString(f2s2, "Pokey");
			rec.setString(f2s3, "Wallace");
			rec.setString(f2s4, "Grommit");

		    // Get the bytes, so we can pass them later:
		    byte[] recBytes = rec.getBytes();
		    // Display the contents
		    System.out.println(new String(recBytes));
		    System.out.println();
		    Record.dumpBytes(System.out, rec);
            System.out.println(rec.getString(f1));
            System.out.println(rec.getString(f3));
            // The bars make any leftover delimiter or space kept inside a subfield value visible.
            System.out.println("|"+rec.getString(f2s1)+"|");
            System.out.println("|"+rec.getString(f2s2)+"|");
            System.out.println("|"+rec.getString(f2s3)+"|");
            System.out.println("|"+rec.getString(f2s4)+"|");
            System.out.println();

		}
		catch (RecordException exc)
		{
			// Record errors are printed instead of rethrown, so main returns normally after a
			// failure.
			System.out.println(exc);
		}
	}
}
