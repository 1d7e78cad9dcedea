/*
 * Runs the example programs through their main methods with standard output captured, then
 * compares selected printed lines by fixed index, from the tail of the output, or by containment.
 * run swaps the process-wide System.out, so anything other threads print meanwhile also lands in
 * the buffer.
 */
package com.ibm.record.examples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.record.examples.variableLength.LengthPrefixTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Runs the example programs of the C types and checks what they print.
 */
class ExamplesTest
{
	/**
	 * Lets main methods, which take String[] and may throw, be passed as method references.
	 */
	interface Main
	{
		void run(String[] args) throws Exception;
	}

	static List<String> run(Main main, String... args) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The stream flushes on each line, and the finally block restores the real System.out even
		// when main throws.
		System.setOut(new PrintStream(buffer, true));
		try
		{
			main.run(args);
		}
		finally
		{
			System.setOut(out);
		}
		// Splitting on an optional carriage return handles both line-end styles; split drops
		// trailing empty strings, so the list ends at the last non-empty line.
		return Arrays.asList(buffer.toString().split("\r?\n"));
	}

	@Test
	void personTestAppReadsAndWritesTheSameLinesCustomAndDynamic() throws Exception
	{
		List<String> lines = run(PersonTestApp::main);
		assertEquals("CUSTOM RECORD:", lines.get(0));
		assertEquals("Smith (35) Simpson", lines.get(9));
		assertEquals("NEW> DarylLLSmith       20Marg   Jones       32   25Spring Ave   25Swingtown ", lines.get(11));
		assertEquals("DYNAMIC RECORD:", lines.get(13));
		assertEquals("Doe (25) Doe", lines.get(14));
		assertEquals("NEW> John H Doe         55Jane M Hill        21    3Main St.       Anytown   ", lines.get(16));
		assertEquals("NEW> DarylLLSmith       55Marg   Hill        32   25Spring Ave   25Swingtown ", lines.get(24));
	}

	@Test
	void oneDimArrayTestListsNamesAndAges() throws Exception
	{
		assertEquals(Arrays.asList("Name\t\t\tAge", "----\t\t\t---", "Harry\t\t\t8", "John\t\t\t3", "Peter\t\t\t29",
			"Mike\t\t\t32", "Chris\t\t\t69"), run(OneDimArrayTest::main));
	}

	@Test
	void overlayTestWritesThroughTheUnion() throws Exception
	{
		List<String> lines = run(OverlayTest::main);
		// The overlay's last 13 bytes are zero and print as NUL characters.
		String nuls = "\0".repeat(13);
		assertEquals(Arrays.asList("BYTES>   55  29  40 A Hill      " + nuls, "empFirst   40",
			"BYTES>   55  29FrankA Hill      " + nuls, "empFirst Frank"), lines.subList(lines.size() - 4, lines.size()));
	}

	@Test
	void packTestSetsAndGetsEachField() throws Exception
	{
		List<String> lines = run(PackTest::main);
		assertEquals(Arrays.asList("IntOne:  248", "Char:  H", "Long:  135792468", "Short:  177", "IntTwo:  69"),
			lines.subList(lines.size() - 5, lines.size()));
		// In the dump, 00 00 00 F8 is IntOne = 248 and 48 is 'H' at offset 4. The bytes at 5 to 7
		// are padding, and 00 00 00 00 08 18 07 54 is Long = 135792468 at offset 8; with argument
		// "1" Long sits at offset 5 instead.
		assertTrue(String.join("\n", lines).contains("00 00 00 F8 48 2E 2E 2E 00 00 00 00 08 18 07 54"));
		assertTrue(run(PackTest::main, "1").contains("Long (offset 5, size 8): 135792468"));
	}

	@Test
	void possibleValueTestTestsListsAndRanges() throws Exception
	{
		List<String> lines = run(PossibleValueTest::main);
		assertTrue(lines.containsAll(Arrays.asList("4 : is a possible value", "5 : is NOT a possible value",
			"const is: 0", "f : is a possible value", "constChar is: A", "A, z", "-1 : is a possible value",
			"8 : is NOT a possible value", "constLongs is: -3", "hg : is a possible value", "constString is: ab")));
		assertEquals("ab, xy", lines.get(lines.size() - 1));
	}

	@Test
	void lengthPrefixTestRoundTripsPrefixedFields() throws Exception
	{
		List<String> lines = run(LengthPrefixTest::main);
		// The empty string is a blank line inside the output; the second listing expects the first
		// field's first character changed to 'H'.
		assertEquals(Arrays.asList("One", "Two", "Three", ""), lines.subList(2, 6));
		assertEquals(Arrays.asList("Hne", "Two", "Three"), lines.subList(8, 11));
	}
}
