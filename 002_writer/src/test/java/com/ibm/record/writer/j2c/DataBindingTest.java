package com.ibm.record.writer.j2c;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.adapter.cobol.CobolImportResult;
import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IResourceWriter;
import com.ibm.j2c.host.DataBindingWizard;
import com.ibm.record.writer.HeadlessWorkspace;
import com.ibm.record.writer.internal.annotations.TDLangAnnotationHandler;
import com.ibm.record.writer.j2c.wrw.CDataBindingWorkspaceResourceWriter;
import com.ibm.zcc.ws.rd.annotations.core.AnnotationProcessor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.JavaCore;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The COBOL and C data bindings run as the host's wizard runs them: the writer, then the annotation
 * builder that generates the implementation, then the build.
 */
public class DataBindingTest
{
	static final String ACCOUNT =
		"       01  ACCT-REC.\n" +
		"           05  ACCT-NO             PIC 9(8) VALUE 42.\n" +
		"           05  ACCT-TYPE           PIC X(2) VALUE 'CK'.\n" +
		"               88  ACCT-CHECKING   VALUE 'CK'.\n" +
		"               88  ACCT-SAVINGS    VALUE 'SV' 'MM'.\n" +
		"           05  ACCT-RATE           COMP-1.\n" +
		"           05  ACCT-OWNER.\n" +
		"               10  OWNER-NAME      PIC X(20).\n" +
		"               10  OWNER-ADDR.\n" +
		"                   15  ADDR-LINE   PIC X(30) OCCURS 2 TIMES.\n" +
		"                   15  ADDR-ZIP    PIC 9(5).\n" +
		"           05  TXN-COUNT           PIC 9(3) COMP.\n" +
		"           05  TXN-ENTRY OCCURS 0 TO 20 TIMES DEPENDING ON TXN-COUNT.\n" +
		"               10  TXN-DATE        PIC X(8).\n" +
		"               10  TXN-AMT         PIC S9(7)V99 COMP-3.\n";

	private static DataBindingWizard.Result cobol_ = null;

	/**
	 * One COBOL run shared by the COBOL jobs; the project also holds a message buffer class of the
	 * user's, which the annotation builder completes in the same build.
	 */
	@BeforeAll
	public static void writeCobol() throws Exception
	{
		HeadlessWorkspace.start();
		IProject project = DataBindingWizard.openJavaProject("JobsCobol", new NullProgressMonitor()).getProject(); //$NON-NLS-1$
		createFile(project, "src/com/jobs/Buffer.java", "package com.jobs;\n\n/**\n * @type-descriptor.message-buffer\n */\npublic class Buffer {\n}\n"); //$NON-NLS-1$ //$NON-NLS-2$
		cobol_ = HeadlessWorkspace.run(ACCOUNT, "account.cpy", "--writer", "cobol", "--project", "JobsCobol", "--package", "com.jobs", "--class", "Account"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
	}

	static void createFile(IProject project, String path, String text) throws CoreException
	{
		IFile file = project.getFile(path);
		createFolder(file.getParent());
		file.create(new ByteArrayInputStream(text.getBytes()), true, null);
	}

	private static void createFolder(IContainer container) throws CoreException
	{
		if (!container.exists())
		{
			createFolder(container.getParent());
			((IFolder) container).create(true, true, null);
		}
	}

	/**
	 * @return the text of the generated file with the given name
	 */
	static String source(DataBindingWizard.Result result, String name) throws CoreException
	{
		for (IFile file : result.files)
		{
			if (file.getName().equals(name))
				return DataBindingWizard.readFile(file);
		}
		throw new AssertionError(name + " was not generated"); //$NON-NLS-1$
	}

	static List<String> names(DataBindingWizard.Result result)
	{
		List<String> names = new ArrayList<String>();
		for (IFile file : result.files)
			names.add(file.getName());
		return names;
	}

	static void assertBuilt(DataBindingWizard.Result result)
	{
		assertEquals(List.of(), result.builderErrors);
		assertEquals(List.of(), result.problems);
	}

	@Test
	public void cobolDataBinding() throws Exception
	{
		assertBuilt(cobol_);
		assertEquals("platform:/resource/JobsCobol/src/com/jobs/Account.java", cobol_.location.toString()); //$NON-NLS-1$
		assertEquals(List.of("Account.xsd", "Account.java", "AcctOwner.java", "Buffer.java", "OwnerAddr.java", "TxnEntry.java"), names(cobol_)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		String account = source(cobol_, "Account.java"); //$NON-NLS-1$
		for (String expected : new String[] {
				"@type-descriptor.platform-compiler-info language=\"COBOL\"", //$NON-NLS-1$
				"@type-descriptor.child-class class-name=\"com.jobs.AcctOwner\"", //$NON-NLS-1$
				"@type-descriptor.child-class class-name=\"com.jobs.OwnerAddr\"", //$NON-NLS-1$
				"@type-descriptor.depending-on-control fieldName=\"txnCount\" maxOccurances=\"20\" valFormula=\"val(txnCount)\"", //$NON-NLS-1$
				"@type-descriptor.initial-value kind=\"string_value\" value=\"42\"", //$NON-NLS-1$
				"@type-descriptor.level88 name=\"AcctSavings\" value=\"'SV' 'MM'\"", //$NON-NLS-1$
				"@type-descriptor.depending-on dependentField=\"txnCount\"", //$NON-NLS-1$
				"@type-descriptor.array-td lowerBound=\"1\" stride=\"13\" upperBound=\"val(txnCount)\"", //$NON-NLS-1$
				"public AcctOwner getAcctOwner()", //$NON-NLS-1$
				"public TxnEntry[] getTxnEntry()", //$NON-NLS-1$
				"public void setTxnEntry(int index, TxnEntry txnEntry)", //$NON-NLS-1$
				"public static boolean isAcctChecking(String acctChecking)" }) //$NON-NLS-1$
			assertTrue(account.contains(expected), expected);
		assertTrue(source(cobol_, "AcctOwner.java").contains("public OwnerAddr getOwnerAddr()")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void implementationGeneration() throws Exception
	{
		String account = source(cobol_, "Account.java"); //$NON-NLS-1$
		for (String expected : new String[] {
				"private static final long serialVersionUID", //$NON-NLS-1$
				"static {\n\t\tbufferSize_ = 361;", //$NON-NLS-1$
				"_record.setAcctNo(42);\n\t\t_record.setAcctType(\"CK\");", //$NON-NLS-1$
				"for (int _i = 0; _i < 20; _i++)\n\t\t\t_record.setTxnEntry(_i, new TxnEntry());", //$NON-NLS-1$
				"int _c0 = Math.max(0, Math.min(20, evaluateFormula(\"val(txnCount)\", valFieldNameMap_)));", //$NON-NLS-1$
				"return (acctSavings != null && ((acctSavings.trim().equals(\"SV\")) || (acctSavings.trim().equals(\"MM\"))));", //$NON-NLS-1$
				"public static String getAcctChecking() {\n\t\treturn (\"CK\");" }) //$NON-NLS-1$
			assertTrue(account.contains(expected), expected);
		assertFalse(account.contains("return null;")); //$NON-NLS-1$
		String buffer = source(cobol_, "Buffer.java"); //$NON-NLS-1$
		for (String expected : new String[] { "implements javax.resource.cci.Record, javax.resource.cci.Streamable, com.ibm.etools.marshall.RecordBytes", //$NON-NLS-1$
				"private byte[] buffer_ = null;", "public byte[] getBytes()", "public int getSize()", "java.io.InputStream inputStream", "serialVersionUID" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			assertTrue(buffer.contains(expected), expected);
	}

	@Test
	public void typeDescriptorTagsWrittenAndReadBack() throws Exception
	{
		String entry = source(cobol_, "TxnEntry.java"); //$NON-NLS-1$
		assertTrue(entry.contains("@type-descriptor.simple-instance-td contentSize=\"5\" format=\"S9(7)V99\" offset=\"8\" size=\"5\"")); //$NON-NLS-1$
		assertTrue(entry.contains("@type-descriptor.packed-decimal-td bigEndian=\"true\" signed=\"true\" virtualDecimalPoint=\"2\"")); //$NON-NLS-1$
		// read back: the getter works at that offset, with that scale and sign
		String getter = entry.substring(entry.indexOf("public BigDecimal getTxnAmt()")); //$NON-NLS-1$
		assertTrue(getter.startsWith("public BigDecimal getTxnAmt() {\n\t\tint _o = 8;\n"), getter); //$NON-NLS-1$
		assertTrue(getter.contains("(buffer_[_o + 4] & 0x0F) == 0x0D")); //$NON-NLS-1$
		assertTrue(getter.contains("new java.math.BigInteger(_s.toString()), 2);")); //$NON-NLS-1$
	}

	@Test
	public void cDataBinding() throws Exception
	{
		DataBindingWizard.Result result = HeadlessWorkspace.run("struct point {\n    double x;\n    double y;\n};\n\n" //$NON-NLS-1$
				+ "typedef struct {\n    short code;\n    char label[10];\n    struct point origin;\n    float grid[2][2];\n} shape;\n", //$NON-NLS-1$
				"shape.h", "--writer", "c", "--type", "shape", "--project", "JobsC", "--package", "com.shapes", "--class", "Shape"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$
		assertBuilt(result);
		assertEquals(List.of("Shape.xsd", "Point.java", "Shape.java"), names(result)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String shape = source(result, "Shape.java"); //$NON-NLS-1$
		for (String expected : new String[] {
				"@type-descriptor.platform-compiler-info language=\"C\" defaultBigEndian=\"false\"", //$NON-NLS-1$
				"@type-descriptor.child-class class-name=\"com.shapes.Point\"", //$NON-NLS-1$
				"@type-descriptor.string-td codepage=\"ISO-8859-1\" lengthEncoding=\"nullTerminated\"", //$NON-NLS-1$
				"public Point getOrigin() {\n\t\tint _o = 16;", //$NON-NLS-1$
				"public float[][] getGrid() {", //$NON-NLS-1$
				"int _o = 32 + _i0 * 8 + _i1 * 4;", //$NON-NLS-1$
				"private static final long serialVersionUID" }) //$NON-NLS-1$
			assertTrue(shape.contains(expected), expected);
		assertTrue(source(result, "Point.java").contains("public double getY() {\n\t\tint _o = 8;")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void tagValidationRejectsAnEditedTag() throws Exception
	{
		DataBindingWizard.Result result = HeadlessWorkspace.run("       01  ITEM.\n           05  ITEM-NO   PIC 9(4).\n", "item.cpy", //$NON-NLS-1$ //$NON-NLS-2$
				"--writer", "cobol", "--project", "JobsTagEdit", "--package", "com.edit", "--class", "Item"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
		assertBuilt(result);
		IFile item = result.files.get(1);
		String text = DataBindingWizard.readFile(item);
		assertTrue(text.contains("virtualDecimalPoint=\"0\"")); //$NON-NLS-1$
		item.setContents(new ByteArrayInputStream(text.replace("virtualDecimalPoint=\"0\"", "virtualDecimalPoint=\"none\"").getBytes()), true, false, null); //$NON-NLS-1$ //$NON-NLS-2$
		List<String> errors = AnnotationProcessor.build(JavaCore.create(item.getProject()), new TDLangAnnotationHandler());
		assertEquals(List.of("/JobsTagEdit/src/com/edit/Item.java: @type-descriptor.external-decimal-td: The attribute virtualDecimalPoint must be a number."), errors); //$NON-NLS-1$
	}

	/**
	 * A class edited by the user is completed again: the static part it lacks is recreated, and a
	 * child class without Javadoc is passed over.
	 */
	@Test
	public void editedClassesCompletedAgain() throws Exception
	{
		DataBindingWizard.Result result = HeadlessWorkspace.run("       01  ITEM.\n           05  ITEM-NO   PIC 9(4).\n           05  ITEM-PART.\n               10  PART-NO   PIC 9(2).\n", //$NON-NLS-1$
				"parts.cpy", "--writer", "cobol", "--project", "JobsEdited", "--package", "com.edited", "--class", "Item"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
		assertBuilt(result);
		IFile item = result.files.get(1);
		IFile part = result.files.get(2);
		String text = DataBindingWizard.readFile(item);
		assertTrue(text.contains("bufferSize_ = 6;")); //$NON-NLS-1$
		item.setContents(new ByteArrayInputStream(text.replaceAll("\t/\\*\\*\n\t \\*( initializer\n\t \\*)? @generated\n\t \\*/\n\t(private static final (int|byte\\[\\]) \\w+;|static \\{[^}]*\\})\n", "").getBytes()), true, false, null); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(DataBindingWizard.readFile(item).contains("bufferSize_;")); //$NON-NLS-1$
		part.setContents(new ByteArrayInputStream(DataBindingWizard.readFile(part).replaceFirst("(?s)/\\*\\*.*?\\*/\n\npublic class", "public class").getBytes()), true, false, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals(List.of(), AnnotationProcessor.build(JavaCore.create(item.getProject()), new TDLangAnnotationHandler()));
		text = DataBindingWizard.readFile(item);
		assertTrue(text.contains("private static final int bufferSize_;") && text.contains("bufferSize_ = 6;"), text); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void propertiesVetoAMissingProjectAndDefaultTheClassName() throws Exception
	{
		String copybook = "       01  ORDER-LINE.\n           05  QTY   PIC 9(3).\n"; //$NON-NLS-1$
		CoreException veto = assertThrows(CoreException.class, () -> HeadlessWorkspace.run(copybook, "line.cpy", "--writer", "cobol", "--project", "JobsSelection", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				"--package", "com.lines", "--set", "Project name=NoSuchProject")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		assertEquals("The project does not exist.", veto.getStatus().getMessage()); //$NON-NLS-1$
		// no class given: the record's name; project and package: the selected package folder
		DataBindingWizard.Result result = HeadlessWorkspace.run(copybook, "line.cpy", "--writer", "cobol", "--project", "JobsSelection", "--package", "com.lines"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
		assertBuilt(result);
		assertEquals("platform:/resource/JobsSelection/src/com/lines/ORDERLINE.java", result.location.toString()); //$NON-NLS-1$
		assertTrue(source(result, "ORDERLINE.java").startsWith("\npackage com.lines;")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void harmlessMistakesGiveTheirMessage() throws Exception
	{
		CoreException empty = assertThrows(CoreException.class, () -> HeadlessWorkspace.run("       01  EMPTY-NAME.\n           05  N   PIC 9.\n", "empty.cpy", //$NON-NLS-1$ //$NON-NLS-2$
				"--writer", "cobol", "--project", "JobsMistakes", "--class", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		assertEquals("Class name is required", empty.getStatus().getMessage()); //$NON-NLS-1$
		assertFalse(DataBindingWizard.openJavaProject("JobsMistakes", null).getProject().getFile(".xsd").exists()); //$NON-NLS-1$ //$NON-NLS-2$

		IResourceWriter writer = new CDataBindingWorkspaceResourceWriter().newInstance();
		writer.initializeContext(new Object[] { DataBindingWizard.openJavaProject("JobsMistakes", null).getProject() }); //$NON-NLS-1$
		writer.initialize(() -> new NullProgressMonitor(), null);
		BaseException wrongKind = assertThrows(BaseException.class, () -> writer.createPublishingSet(new CobolImportResult(null)));
		assertEquals("The import result com.ibm.adapter.cobol.CobolImportResult cannot be written by com.ibm.record.writer.j2c.wrw.CDataBindingWorkspaceResourceWriter.", wrongKind.getStatus().getMessage()); //$NON-NLS-1$
	}

	@Test
	public void aRunStoppedByAMistakeEndsInAUsedWorkspaceToo() throws Exception
	{
		File dir = Files.createTempDirectory("writer-mistake").toFile(); //$NON-NLS-1$
		File bad = new File(dir, "bad.cpy"); //$NON-NLS-1$
		Files.write(bad.toPath(), "       01  BAD-REC.\n           05  F2   PIC ZZ9.\n".getBytes()); //$NON-NLS-1$
		for (int run = 1; run <= 2; run++)
		{
			Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					DataBindingWizard.class.getName(), "--writer", "cobol", "--input", bad.getPath(), "--workspace", new File(dir, "ws").getPath(), "--package", "p") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			boolean ended = process.waitFor(30, TimeUnit.SECONDS);
			process.destroyForcibly();
			assertTrue(ended, "run " + run + " did not end"); //$NON-NLS-1$ //$NON-NLS-2$
			assertEquals(1, process.exitValue());
		}
	}
}
