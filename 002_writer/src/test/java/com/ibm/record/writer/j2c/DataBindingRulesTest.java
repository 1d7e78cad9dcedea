package com.ibm.record.writer.j2c;

import static com.ibm.record.writer.j2c.DataBindingTest.assertBuilt;
import static com.ibm.record.writer.j2c.DataBindingTest.names;
import static com.ibm.record.writer.j2c.DataBindingTest.source;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.j2c.host.DataBindingWizard;
import com.ibm.record.writer.HeadlessWorkspace;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules the data bindings rest on: the map of the OCCURS DEPENDING ON objects, the generation
 * style given by name or by index, and the naming of the child classes.
 */
public class DataBindingRulesTest
{
	private static DataBindingWizard.Result run(String input, String inputName, String project, String... args) throws Exception
	{
		String[] all = new String[args.length + 6];
		System.arraycopy(new String[] { "--project", project, "--package", "com.rules", "--writer", inputName.endsWith(".h") ? "c" : "cobol" }, 0, all, 0, 6); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		System.arraycopy(args, 0, all, 6, args.length);
		DataBindingWizard.Result result = HeadlessWorkspace.run(input, inputName, all);
		assertBuilt(result);
		return result;
	}

	@Test
	public void arraysDependingOnOneObjectShareTheSmallestMaximum() throws Exception
	{
		String batch = source(run("       01  BATCH.\n" + //$NON-NLS-1$
				"           05  ITEM-COUNT   PIC S9(4) COMP.\n" + //$NON-NLS-1$
				"           05  ITEM-CODE    PIC X(4)\n" + //$NON-NLS-1$
				"                   OCCURS 1 TO 10 TIMES DEPENDING ON ITEM-COUNT.\n" + //$NON-NLS-1$
				"           05  ITEM-QTY     PIC 9(3)\n" + //$NON-NLS-1$
				"                   OCCURS 1 TO 5 TIMES DEPENDING ON ITEM-COUNT.\n", "batch.cpy", "RulesOdo", "--class", "Batch"), "Batch.java"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		assertTrue(batch.contains("@type-descriptor.depending-on-control fieldName=\"itemCount\" maxOccurances=\"5\" valFormula=\"val(itemCount)\"")); //$NON-NLS-1$
		// the second array starts after as many codes as the count says
		assertTrue(batch.contains("offset=\"add(2,mpy(val(itemCount),4))\"")); //$NON-NLS-1$
		assertTrue(batch.contains("int _o = evaluateFormula(\"add(2,mpy(val(itemCount),4))\", valFieldNameMap_) + _i0 * 3;")); //$NON-NLS-1$
		assertEquals(4, batch.split("Math.min\\(5, evaluateFormula\\(\"val\\(itemCount\\)\"").length - 1); //$NON-NLS-1$
	}

	static final String OWNER =
		"       01  OWNER-REC.\n" + //$NON-NLS-1$
		"           05  OWNER-NO         PIC 9(4).\n" + //$NON-NLS-1$
		"               88  OWNER-VALID  VALUE 1 THRU 9999.\n" + //$NON-NLS-1$
		"           05  OWNER-ADDR.\n" + //$NON-NLS-1$
		"               10  ADDR-LINE    PIC X(30).\n"; //$NON-NLS-1$

	@Test
	public void generationStyleByName() throws Exception
	{
		DataBindingWizard.Result result = run(OWNER, "owner.cpy", "RulesStyleName", "--class", "Owner", "--set", "GenerationStyle=Preserve case"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
		assertEquals(List.of("Owner.xsd", "OWNERADDR.java", "Owner.java"), names(result)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String owner = source(result, "Owner.java"); //$NON-NLS-1$
		assertTrue(owner.contains("public short getOWNERNO()")); //$NON-NLS-1$
		assertTrue(owner.contains("public static boolean isOWNERVALID(short oWNERVALID)")); //$NON-NLS-1$
	}

	@Test
	public void generationStyleByIndex() throws Exception
	{
		DataBindingWizard.Result result = run(OWNER, "owner.cpy", "RulesStyleIndex", "--class", "Owner", "--set", "GenerationStyle=2"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
		// Shorten names: the first word of a name goes
		assertEquals(List.of("Owner.xsd", "Addr.java", "Owner.java"), names(result)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String owner = source(result, "Owner.java"); //$NON-NLS-1$
		assertTrue(owner.contains("public short getNo()")); //$NON-NLS-1$
		assertTrue(owner.contains("@type-descriptor.child-class class-name=\"com.rules.Addr\"")); //$NON-NLS-1$
	}

	@Test
	public void childClassOfATwoDimensionalArrayIsItsElement() throws Exception
	{
		DataBindingWizard.Result result = run("struct cell {\n    int value;\n};\n\nstruct board {\n    short rows;\n    struct cell cells[2][3];\n};\n", //$NON-NLS-1$
				"board.h", "RulesChildClass", "--type", "board"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		assertEquals(List.of("Board.xsd", "Board.java", "Cell.java"), names(result)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String board = source(result, "Board.java"); //$NON-NLS-1$
		assertTrue(board.contains("@type-descriptor.child-class class-name=\"com.rules.Cell\"")); //$NON-NLS-1$
		assertTrue(board.contains("public Cell[][] getCells()")); //$NON-NLS-1$
		assertTrue(board.contains("int _o = 4 + _i0 * 12 + _i1 * 4;")); //$NON-NLS-1$
	}
}
