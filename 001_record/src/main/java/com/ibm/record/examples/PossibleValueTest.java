/*
 * Attaches a named set of allowed values to each of four fields of a C-layout record, either as an
 * explicit list or as a single character, integer or string range. It then builds the rest of the
 * record, including plain, character and nested arrays, fills it with data and prints it.
 * Afterwards it runs the possible-value checks: for each field it tries a series of test values
 * with isPossibleValue, then calls getPossibleValue and getPossibleValues under the same key. Each
 * of the four keys is used with one field only, and every lookup pairs that field's name with its
 * key.
 */
package com.ibm.record.examples;

import com.ibm.record.ArrayField;
import com.ibm.record.CharacterRange;
import com.ibm.record.DynamicRecord;
import com.ibm.record.Field;
import com.ibm.record.IntegerRange;
import com.ibm.record.StringRange;
import com.ibm.record.ctypes.CChar;
import com.ibm.record.ctypes.CDouble;
import com.ibm.record.ctypes.CFloat;
import com.ibm.record.ctypes.CInt;
import com.ibm.record.ctypes.CLanguageArrayType;
import com.ibm.record.ctypes.CLanguageRecordType;
import com.ibm.record.ctypes.CLong;
import com.ibm.record.ctypes.CLongLong;
import com.ibm.record.ctypes.CShort;
import com.ibm.record.ctypes.CWChar;

public class PossibleValueTest
{
    public static void main(String[] args)
    {
        try
        {
            CLanguageRecordType recType = new CLanguageRecordType();

            // The same name strings are used both to create the fields and later to address them
            // in the setters and lookups.
            String intFieldName = new String("Integer");
            String charFieldName = new String("Char");
            String longFieldName = new String("Long");
            String stringFieldName = new String("WideChar");

            String key = new String("const");
            String charKey = new String("constChar");
            String longKey = new String("constLongs");
            String stringKey = new String("constString");

            Field intField = new Field(new CInt(), intFieldName);
            Field charField = new Field(new CChar(), charFieldName);
            Field longField = new Field(new CLong(), longFieldName);
            Field stringField = new Field(new CWChar(), stringFieldName);

            // An array of integers is created to contain possible values that
            // could be assigned to the integer field.
            Integer[] possVal = new Integer[5];

            // Fills the list with 0 through 4, and the first check loop below tests 0 through 10
            // against it.
            for (int i = 0; i < 5; ++i)
            {
                possVal[i] = new Integer(i);
            }

            // Each field's possible values are attached before that field is added to the record
            // type.
            intField.putPossibleValue(key, possVal);
            // Unlike the integer field, each of the other three fields gets a one-element array
            // holding a range object rather than individual values.
            CharacterRange charRange = new CharacterRange('A', 'z');
            Object[] charPossVal = new Object[1];
            charPossVal[0] = charRange;
            charField.putPossibleValue(charKey, charPossVal);
            IntegerRange longRange = new IntegerRange(-3, 7);
            Object[] longPossVal = new Object[1];
            longPossVal[0] = longRange;
            longField.putPossibleValue(longKey, longPossVal);
            StringRange stringRange = new StringRange("ab", "xy");
            Object[] stringPossVal = new Object[1];
            stringPossVal[0] = stringRange;
            stringField.putPossibleValue(stringKey, stringPossVal);
            // The fields are added to the record type
            recType.addField(intField);
            recType.addField(charField);
            recType.addField(longField);
            recType.addField(new Field(new CShort(), "Short"));
            recType.addField(new Field(new CDouble(), "Double"));
            recType.addField(new Field(new CFloat(), "Float"));
            recType.addField(stringField);
            recType.addField(new Field(new CLongLong(), "LongLong"));

            // An array field of ints with the one-entry allocation size {8}, giving eight
            // elements.
            CInt baseType1 = new CInt();
            int[] allocationSize1 = {8};
            CLanguageArrayType arrType1 = new CLanguageArrayType(allocationSize1,
                                                                 baseType1);
            ArrayField arrField1 = new ArrayField(arrType1, "Array");
            recType.addField(arrField1);

            CChar baseType2 = new CChar();
            // Eight chars, matching the eight characters passed to setArray below.
            int[] allocationSize2 = {8};
            CLanguageArrayType arrType2 = new CLanguageArrayType(allocationSize2,
                                                                 baseType2);
            ArrayField arrField2 = new ArrayField(arrType2, "CharArray");
            recType.addField(arrField2);

            // Fields for compound array.
            CInt baseType4 = new CInt();
            // In the compound array, baseType3 is a record holding one three-int array, and
            // arrType3 makes five of those records, so CompArray holds 5 × 3 = 15 ints.
            int[] allocationSize4 = {3};
            int[] allocationSize3 = {5};
            CLanguageRecordType baseType3 = new CLanguageRecordType();

            CLanguageArrayType arrType4 = new CLanguageArrayType(allocationSize4,
                                                                 baseType4);
            ArrayField arrField4 = new ArrayField(arrType4, "ArrayInner");
            // The inner array field is added to baseType3 before baseType3 becomes the element
            // type of the outer array.
            baseType3.addField(arrField4);

            CLanguageArrayType arrType3 = new CLanguageArrayType(allocationSize3,
                                                                 baseType3);
            ArrayField arrField3 = new ArrayField(arrType3, "CompArray");
            recType.addField(arrField3);

            // The dynamic record is constructed together with its bytes.
            DynamicRecord record = (DynamicRecord)recType.newRecordWithBytes();

            // Data is set for each of the fields
            record.setInt(intFieldName, 6);
            record.setChar(charFieldName, 'H');
            record.setInt(longFieldName, 69);
            record.setShort("Short", (short)3);
            record.setDouble("Double", 32.4);
            record.setFloat("Float", (float)67.4);
            // setChar writes one character into the CWChar field that carries the "ab" to "xy"
            // string range.
            record.setChar(stringFieldName, 'A');

            long longVal = 234464;

            record.setLong("LongLong", longVal);

            char[] fillBytes = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h'};
            // Fills CharArray from a Java char array, passed with char.class as the element type;
            // its eight entries match the allocation size.
            record.setArray(new String[] {"CharArray"}, fillBytes, char.class);

            // Print out contents of record.
            record.printTo(System.out);
            System.out.println();

            // Tests 0 through 10 against the list 0 through 4, so the first five test values are
            // members of the list and the remaining six are not.
            for (int j = 0; j < 11; j++)
            {
                final Integer testVal = new Integer(j);

                if (record.isPossibleValue(intFieldName, key, testVal) == true)
                {
                    System.out.println(testVal + " : is a possible value");
                }
                else
                {
                    System.out.println(testVal + " : is NOT a possible value");
                }
            }

            // The result is cast to Integer, and a result of any other class would throw
            // ClassCastException, which the handler at the end catches.
            Integer x = (Integer)record.getPossibleValue(intFieldName, key);
            System.out.println(key + " is: " + x);
            Object[] values = record.getPossibleValues(intFieldName, key);
            System.out.println("Values are:");

            for (int k = 0; k < values.length; ++k)
            {
                System.out.println(values[k]);
            }

            System.out.println();

            // 'f' (code 102) lies between 'A' (65) and 'z' (122), the bounds of the
            // CharacterRange.
            final Character testCharVal = new Character('f');

            if (record.isPossibleValue(charFieldName, charKey, testCharVal) == true)
            {
                System.out.println(testCharVal + " : is a possible value");
            }
            else
            {
                System.out.println(testCharVal + " : is NOT a possible value");
            }

            Character c = (Character)record.getPossibleValue(charFieldName, charKey);
            System.out.println(charKey + " is: " + c);
            values = record.getPossibleValues(charFieldName, charKey);
            System.out.println("Values are:");

            for (int k = 0; k < values.length; ++k)
            {
                System.out.println(values[k]);
            }

            System.out.println();

            // Tests -1 through 10 against the range -3 to 7, so -1 through 7 fall inside the
            // bounds while 8, 9 and 10 lie above the upper one.
            for (int j = -1; j < 11; j++)
            {
                final Integer testVal = new Integer(j);

                if (record.isPossibleValue(longFieldName, longKey, testVal) == true)
                {
                    System.out.println(testVal + " : is a possible value");
                }
                else
                {
                    System.out.println(testVal + " : is NOT a possible value");
                }
            }

            Integer q = (Integer)record.getPossibleValue(longFieldName, longKey);
            System.out.println(longKey + " is: " + q);
            values = record.getPossibleValues(longFieldName, longKey);
            System.out.println("Values are:");

            for (int k = 0; k < values.length; ++k)
            {
                System.out.println(values[k]);
            }

            System.out.println();

            // "hg" sorts after "ab" and before "xy" in String order, which places it between the
            // bounds of the StringRange.
            final String testStringVal = new String("hg");

            if (record.isPossibleValue(stringFieldName, stringKey, testStringVal) == true)
            {
                System.out.println(testStringVal + " : is a possible value");
            }
            else
            {
                System.out.println(testStringVal + " : is NOT a possible value");
            }

            String s = (String)record.getPossibleValue(stringFieldName, stringKey);
            System.out.println(stringKey + " is: " + s);
            values = record.getPossibleValues(stringFieldName, stringKey);
            System.out.println("Values are:");

            for (int k = 0; k < values.length; ++k)
            {
                System.out.println(values[k]);
            }
        }
        catch (Exception exc)
        {
            // The handler catches any Exception, not just RecordException, so a failed cast on a
            // looked-up value also ends here and is printed.
            System.out.println(exc);
        }
    }
}
