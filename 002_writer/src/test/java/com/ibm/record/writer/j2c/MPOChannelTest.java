package com.ibm.record.writer.j2c;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.j2c.host.DataBindingWizard;
import com.ibm.record.writer.HeadlessWorkspace;
import com.ibm.record.writer.MessageResource;
import com.ibm.record.writer.j2c.wrw.CICSChannelHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.osgi.util.NLS;
import org.junit.jupiter.api.Test;

/**
 * The multiple-part, CICS channel and WOLA channel data bindings run on the README's examples as the
 * host's wizard runs them, each in a project of its own: two records of one copybook or header and
 * an existing data binding passed through (it carries a container doclet).
 */
public class MPOChannelTest
{
	private static final String PASS_THROUGH = "../examples/OrderNote.java"; //$NON-NLS-1$

	private static DataBindingWizard.Result run(String example, String project, String... args) throws Exception
	{
		String[] all = new String[args.length + 6];
		all[0] = "--java"; //$NON-NLS-1$
		all[1] = PASS_THROUGH;
		all[2] = "--project"; //$NON-NLS-1$
		all[3] = project;
		all[4] = "--package"; //$NON-NLS-1$
		all[5] = "com.example.orders"; //$NON-NLS-1$
		System.arraycopy(args, 0, all, 6, args.length);
		return HeadlessWorkspace.run(Files.readString(Path.of("../examples", example)), example, all); //$NON-NLS-1$
	}

	private static String source(DataBindingWizard.Result result, String name) throws CoreException
	{
		for (IFile file : result.files)
		{
			if (file.getName().equals(name))
				return DataBindingWizard.readFile(file);
		}
		throw new AssertionError(name + " not written: " + result.files); //$NON-NLS-1$
	}

	/**
	 * A channel record extends the resource adapter's class: it builds with the rest.
	 */
	private static String channel(DataBindingWizard.Result result) throws CoreException
	{
		assertBuilt(result);
		return source(result, "OrderChannel.java"); //$NON-NLS-1$
	}

	private static void assertBuilt(DataBindingWizard.Result result)
	{
		assertTrue(result.builderErrors.isEmpty() && result.problems.isEmpty(), result.builderErrors + " " + result.problems); //$NON-NLS-1$
	}

	private static void assertContains(String text, String... parts)
	{
		for (String part : parts)
			assertTrue(text.contains(part), part + " missing in:\n" + text); //$NON-NLS-1$
	}

	@Test
	public void cobolMultiplePartOutput() throws Exception
	{
		DataBindingWizard.Result result = run("order-parts.cpy", "PartsCobol", "--writer", "cobol-mpo", "--class", "OrderParts"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		assertBuilt(result);
		assertContains(source(result, "OrderParts.java"), "@type-descriptor.message-buffer", //$NON-NLS-1$ //$NON-NLS-2$
				"@type-descriptor.multiple-output class-name=\"com.example.orders.ORDERREQUEST\"", //$NON-NLS-1$
				"@type-descriptor.multiple-output class-name=\"com.example.orders.ORDERREPLY\"", //$NON-NLS-1$
				"@type-descriptor.multiple-output class-name=\"com.example.orders.OrderNote\"", //$NON-NLS-1$
				"private byte[] buffer_", "public com.example.orders.ORDERREQUEST getORDERREQUEST()", //$NON-NLS-1$ //$NON-NLS-2$
				"public void setORDERREPLY (com.example.orders.ORDERREPLY oRDERREPLY)", "if (orderNote.match (buffer_))"); //$NON-NLS-1$ //$NON-NLS-2$
		assertContains(source(result, "OrderNote.java"), "return (40);"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The root's package spreads to the generated parts; the class passed through stays where it is.
	 */
	@Test
	public void cMultiplePartOutput() throws Exception
	{
		DataBindingWizard.Result result = run("order-parts.h", "PartsC", "--writer", "c-mpo", "--class", "OrderParts", "--set", "Package name=com.example.parts"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
		assertBuilt(result);
		assertEquals("platform:/resource/PartsC/src/com/example/parts/OrderParts.java", result.location.toString()); //$NON-NLS-1$
		assertContains(source(result, "OrderParts.java"), "class-name=\"com.example.parts.OrderRequest\"", //$NON-NLS-1$ //$NON-NLS-2$
				"class-name=\"com.example.parts.OrderReply\"", "class-name=\"com.example.orders.OrderNote\"", //$NON-NLS-1$ //$NON-NLS-2$
				"public com.example.parts.OrderReply getOrderReply()"); //$NON-NLS-1$
		assertContains(source(result, "OrderRequest.java"), "package com.example.parts;", "language=\"C\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Part names are compared ignoring case, with the root's and the existing classes' names.
	 */
	@Test
	public void duplicatePartNameIsVetoed() throws Exception
	{
		CoreException veto = assertThrows(CoreException.class, () -> run("order-parts.cpy", "PartsVeto", "--writer", "cobol-mpo", "--set", "1:Class name=OrderRequest")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		assertEquals(MessageResource.ERR_CLASS_NAME_ALREADY_SPECIFIED, veto.getStatus().getMessage());
		assertThrows(CoreException.class, () -> run("order-parts.cpy", "PartsVeto", "--writer", "cobol-mpo", "--set", "0:Class name=ordernote")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	}

	/**
	 * Records whose default class names clash get a numeric suffix.
	 */
	@Test
	public void clashingPartNamesGetASuffix() throws Exception
	{
		String twice = "       01  NOTE.\n           05  TEXT-A  PIC X(4).\n       01  NOTE.\n           05  TEXT-B  PIC X(6).\n"; //$NON-NLS-1$
		DataBindingWizard.Result result = HeadlessWorkspace.run(twice, "twice.cpy", "--writer", "cobol-mpo", "--project", "PartsSuffix", "--package", "com.example.notes", "--class", "Notes"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
		assertBuilt(result);
		assertContains(source(result, "Notes.java"), "class-name=\"com.example.notes.NOTE\"", "class-name=\"com.example.notes.NOTE1\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertContains(source(result, "NOTE1.java"), "public String getTextB()"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void cobolCICSChannel() throws Exception
	{
		DataBindingWizard.Result result = run("order-parts.cpy", "ChannelCobol", "--writer", "cobol-cics", "--class", "OrderChannel", "--set", "CHANNEL_NAME=ORDERS", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
				"--set", "0:CONTAINER_NAME=REQUEST", "--set", "0:CONTAINER_TYPE=CHAR", "--set", "1:CONTAINER_NAME=REPLY"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		assertEquals(new File(HeadlessWorkspace.start(), "ChannelCobol/src/com/example/orders/OrderChannel.java").toURI().getPath(), result.location.toFileString()); //$NON-NLS-1$
		assertContains(channel(result), "@type-descriptor.CICSChannel channel-name=\"ORDERS\"", //$NON-NLS-1$
				"@type-descriptor.CICSContainer class-name=\"com.example.orders.ORDERREQUEST\" container-name=\"REQUEST\" container-type=\"CHAR\"", //$NON-NLS-1$
				"@type-descriptor.CICSContainer class-name=\"com.example.orders.ORDERREPLY\" container-name=\"REPLY\" container-type=\"BIT\"", //$NON-NLS-1$
				"@type-descriptor.CICSContainer class-name=\"com.example.orders.OrderNote\" container-name=\"ORDER-NOTE\" container-type=\"BIT\"", //$NON-NLS-1$
				"extends com.ibm.connector2.cics.ECIChannelRecord", "super(\"ORDERS\");", "oRDERREPLY = new com.example.orders.ORDERREPLY();", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"String oRDERREQUESTValue = (String) get(\"REQUEST\");", "put(\"REQUEST\", oRDERREQUEST.getString());", //$NON-NLS-1$ //$NON-NLS-2$
				"byte[] orderNoteValue = (byte[]) get(\"ORDER-NOTE\");", "put(\"REPLY\", oRDERREPLY.getBytes());"); //$NON-NLS-1$ //$NON-NLS-2$
		String request = source(result, "ORDERREQUEST.java"); //$NON-NLS-1$
		assertContains(request, "private char[] buffer_", "return (\"REQUEST\");", "else\n\t\t\tbuffer_ = buffer.toCharArray();"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertContains(source(result, "ORDERREPLY.java"), "implements javax.resource.cci.Record, javax.resource.cci.Streamable"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * An existing class with no container doclet gets one, with the name the user gave.
	 */
	@Test
	public void cCICSChannel() throws Exception
	{
		File plain = new File(HeadlessWorkspace.start(), "OrderNote.java"); //$NON-NLS-1$
		Files.writeString(plain.toPath(), Files.readString(Path.of(PASS_THROUGH)).replaceAll(" \\* @type-descriptor.CICSContainer.*\n", "")); //$NON-NLS-1$ //$NON-NLS-2$
		DataBindingWizard.Result result = HeadlessWorkspace.run(Files.readString(Path.of("../examples/order-parts.h")), "order-parts.h", "--writer", "c-cics", "--java", plain.getPath(), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				"--project", "ChannelC", "--package", "com.example.orders", "--class", "OrderChannel", "--set", "CHANNEL_NAME=ORDERS", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
				"--set", "1:CONTAINER_NAME=REPLY", "--set", "1:CONTAINER_TYPE=CHAR", "--set", "2:CONTAINER_NAME=NOTE"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		assertContains(channel(result), "extends com.ibm.connector2.cics.ECIChannelRecord", //$NON-NLS-1$
				"class-name=\"com.example.orders.OrderReply\" container-name=\"REPLY\" container-type=\"CHAR\"", //$NON-NLS-1$
				"class-name=\"com.example.orders.OrderNote\" container-name=\"NOTE\" container-type=\"BIT\"", //$NON-NLS-1$
				"public com.example.orders.OrderRequest getOrderRequest()"); //$NON-NLS-1$
		assertContains(source(result, "OrderNote.java"), "@type-descriptor.CICSContainer class-name=\"com.example.orders.OrderNote\" container-name=\"NOTE\" container-type=\"BIT\""); //$NON-NLS-1$ //$NON-NLS-2$
		assertContains(source(result, "OrderReply.java"), "private char[] buffer_", "public double getAmount()"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * A second class without Javadoc in the existing class's file no longer stops the container
	 * doclet from being looked for and added; the existing class is found by its platform URI too,
	 * and one outside the workspace is refused.
	 */
	@Test
	public void classBesideOneWithoutJavadocGetsAContainerDoclet() throws Exception
	{
		File plain = new File(Files.createTempDirectory("writer-plain").toFile(), "OrderNote.java"); //$NON-NLS-1$ //$NON-NLS-2$
		Files.writeString(plain.toPath(), Files.readString(Path.of(PASS_THROUGH)).replaceAll(" \\* @type-descriptor.CICSContainer.*\n", "") + "\nclass NoteText\n{\n}\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		DataBindingWizard.Result result = HeadlessWorkspace.run(Files.readString(Path.of("../examples/order-parts.h")), "order-parts.h", "--writer", "c-cics", "--java", plain.getPath(), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				"--project", "ChannelPlain", "--package", "com.example.orders", "--class", "OrderChannel", "--set", "CHANNEL_NAME=ORDERS", "--set", "2:CONTAINER_NAME=NOTE"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
		assertContains(channel(result), "class-name=\"com.example.orders.OrderNote\" container-name=\"NOTE\" container-type=\"BIT\""); //$NON-NLS-1$
		assertContains(source(result, "OrderNote.java"), "@type-descriptor.CICSContainer class-name=\"com.example.orders.OrderNote\" container-name=\"NOTE\" container-type=\"BIT\""); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("/ChannelPlain/src/com/example/orders/OrderNote.java", //$NON-NLS-1$
				CICSChannelHelper.getCUForURI(URI.createPlatformResourceURI("/ChannelPlain/src/com/example/orders/OrderNote.java", true)).getResource().getFullPath().toString()); //$NON-NLS-1$
		CoreException outside = assertThrows(CoreException.class, () -> CICSChannelHelper.getCUForURI(URI.createFileURI(plain.getPath())));
		assertEquals(NLS.bind(MessageResource.ERR_RETRIEVING_JAVA_SOURCE, URI.createFileURI(plain.getPath())), outside.getStatus().getMessage());
	}

	/**
	 * The root's container type is copied to every generated container (a decimal field in a
	 * character container imports java.math); the class passed through keeps its own.
	 */
	@Test
	public void wolaChannel() throws Exception
	{
		DataBindingWizard.Result result = run("order-parts.cpy", "ChannelWola", "--writer", "cobol-wola", "--class", "OrderChannel", "--set", "CHANNEL_NAME=ORDERS", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
				"--set", "CONTAINER_TYPE=CHAR", "--set", "0:CONTAINER_NAME=REQUEST", "--set", "1:CONTAINER_NAME=REPLY"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		assertContains(channel(result), "extends com.ibm.websphere.ola.MappedRecordImpl", "super();", //$NON-NLS-1$ //$NON-NLS-2$
				"class-name=\"com.example.orders.ORDERREQUEST\" container-name=\"REQUEST\" container-type=\"CHAR\"", //$NON-NLS-1$
				"class-name=\"com.example.orders.ORDERREPLY\" container-name=\"REPLY\" container-type=\"CHAR\"", //$NON-NLS-1$
				"class-name=\"com.example.orders.OrderNote\" container-name=\"ORDER-NOTE\" container-type=\"BIT\"", //$NON-NLS-1$
				"put(\"REPLY\", oRDERREPLY.getString().getBytes(\"1208\"));"); //$NON-NLS-1$
		assertContains(source(result, "ORDERREPLY.java"), "import java.math.*;", "public BigDecimal getAmount()"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
