/*
 * Tests the type-descriptor tags in two ways. The first writes a Java source with bad tag
 * attributes into a project of the headless workspace, runs the annotation builder with the
 * type-descriptor handler, and compares the errors it reports. The second serializes
 * type-descriptor model objects to doclet lines and parses them back into tag data with a local
 * regex reader. It then deserializes that tag data and compares the values.
 */
package com.ibm.record.writer.internal.annotations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ibm.etools.typedescriptor.ArrayTD;
import com.ibm.etools.typedescriptor.ExternalDecimalSignValue;
import com.ibm.etools.typedescriptor.ExternalDecimalTD;
import com.ibm.etools.typedescriptor.FloatValue;
import com.ibm.etools.typedescriptor.PlatformCompilerInfo;
import com.ibm.etools.typedescriptor.SignFormatValue;
import com.ibm.etools.typedescriptor.SimpleInstanceTD;
import com.ibm.etools.typedescriptor.TypeDescriptorFactory;
import com.ibm.j2c.host.DataBindingWizard;
import com.ibm.record.writer.HeadlessWorkspace;
import com.ibm.zcc.ws.rd.annotations.core.AnnotationProcessor;
import com.ibm.zcc.ws.rd.annotations.core.MethodTagData;
import com.ibm.zcc.ws.rd.annotations.core.TagData;
import com.ibm.zcc.ws.rd.annotations.core.TypeTagData;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IJavaProject;
import org.junit.jupiter.api.Test;

/**
 * The type-descriptor tags: the validation of their attributes as the annotation builder runs it,
 * and the model written to tags and read back.
 */
public class TypeDescriptorTagsTest
{
	@Test
	public void validationReportsEachBadAttribute() throws Exception
	{
		// The platform must run before a project can be opened, and start does nothing after its
		// first call.
		HeadlessWorkspace.start();
		IJavaProject javaProject = DataBindingWizard.openJavaProject("TagValidation", null); //$NON-NLS-1$
		IProject project = javaProject.getProject();
		project.getFolder("src/tags").create(true, true, null); //$NON-NLS-1$
		// Each bad attribute sits in its own tag so that each yields one error. The
		// aggregate-instance-td tag and the array-td with upperBound="val(count)" are valid and
		// must yield none.
		String source = "package tags;\n\n/**\n" //$NON-NLS-1$
				+ " * @type-descriptor.platform-compiler-info language=\"COBOL\" defaultCodepage=\"NO-SUCH-CP\"\n" //$NON-NLS-1$
				+ " * @type-descriptor.aggregate-instance-td offset=\"0\" size=\"4\"\n" //$NON-NLS-1$
				+ " * @type-descriptor.multiple-output class-name=\"tags.Missing\"\n" //$NON-NLS-1$
				+ " */\npublic class Bad {\n" //$NON-NLS-1$
				+ "\t/**\n\t * @type-descriptor.simple-instance-td offset=\"0\" size=\"-2\"\n" //$NON-NLS-1$
				+ "\t * @type-descriptor.array-td lowerBound=\"1\" upperBound=\"val(count)\"\n" //$NON-NLS-1$
				+ "\t * @type-descriptor.external-decimal-td virtualDecimalPoint=\"two\"\n" //$NON-NLS-1$
				+ "\t * @type-descriptor.restriction lowerBound=\"9\" upperBound=\"1\"\n\t */\n" //$NON-NLS-1$
				+ "\tpublic int getA() { return 0; }\n" //$NON-NLS-1$
				+ "\t/**\n\t * @type-descriptor.restriction lowerBound=\"x\" upperBound=\"1\"\n" //$NON-NLS-1$
				+ "\t * @type-descriptor.array-td lowerBound=\"-1\"\n" //$NON-NLS-1$
				+ "\t * @type-descriptor.depending-on-control maxOccurances=\"many\"\n\t */\n" //$NON-NLS-1$
				+ "\tpublic short getB() { return 0; }\n}\n"; //$NON-NLS-1$
		IFile file = project.getFile("src/tags/Bad.java"); //$NON-NLS-1$
		file.create(new ByteArrayInputStream(source.getBytes()), true, null);

		List<String> errors = AnnotationProcessor.build(javaProject, new TDLangAnnotationHandler());
		String at = "/TagValidation/src/tags/Bad.java: @type-descriptor."; //$NON-NLS-1$
		// Errors come in source order: the class's tags, then getA's, then getB's, each prefixed
		// with the file path and tag name. The bound 9 above 1 fails on getA, while "x" fails
		// because it does not fit getB's short.
		assertEquals(List.of(
				at + "platform-compiler-info: The attribute defaultCodepage does not name a supported code page.", //$NON-NLS-1$
				at + "multiple-output: The class tags.Missing was not found in project TagValidation.", //$NON-NLS-1$
				at + "simple-instance-td: The attribute size must be a non-negative integer.", //$NON-NLS-1$
				at + "external-decimal-td: The attribute virtualDecimalPoint must be a number.", //$NON-NLS-1$
				at + "restriction: The attribute lowerBound is greater than the attribute upperBound.", //$NON-NLS-1$
				at + "restriction: The value of the attribute lowerBound does not fit its data type.", //$NON-NLS-1$
				at + "array-td: The attribute lowerBound must be a non-negative integer.", //$NON-NLS-1$
				at + "depending-on-control: The attribute maxOccurances must be a non-negative integer."), errors); //$NON-NLS-1$
		// nothing is generated for a class with a bad tag
		assertEquals(source, DataBindingWizard.readFile(file));
	}

	/**
	 * TAG takes the tag name up to the first whitespace, and ATTR takes each name="value" pair, so
	 * a value cannot contain a double quote.
	 */
	private static final Pattern TAG = Pattern.compile("@type-descriptor\\.(\\S+)"); //$NON-NLS-1$
	private static final Pattern ATTR = Pattern.compile("([\\w-]+)=\"([^\"]*)\""); //$NON-NLS-1$

	/**
	 * Reads the doclet lines back as the annotation builder hands them on: a tag name and its attributes.
	 */
	private static List<TagData> read(String[] doclets, boolean typeTags)
	{
		List<TagData> tags = new ArrayList<TagData>();
		for (String doclet : doclets)
		{
			Matcher tag = TAG.matcher(doclet);
			// Each doclet must contain a @type-descriptor. tag, or group(1) below throws
			// IllegalStateException.
			tag.find();
			Map<String, String> attrs = new HashMap<String, String>();
			// Attributes go into a HashMap, so a repeated name keeps its last value and attribute
			// order is lost.
			for (Matcher attr = ATTR.matcher(doclet); attr.find();)
				attrs.put(attr.group(1), attr.group(2));
			String name = "type-descriptor." + tag.group(1); //$NON-NLS-1$
			// Type-level tags become TypeTagData and method-level ones MethodTagData, as the
			// typeTags flag chooses.
			tags.add(typeTags ? new TypeTagData(name, attrs, null) : new MethodTagData(name, attrs, null));
		}
		return tags;
	}

	@Test
	public void modelWrittenToTagsAndReadBack()
	{
		TypeDescriptorFactory factory = TypeDescriptorFactory.eINSTANCE;
		PlatformCompilerInfo platform = factory.createPlatformCompilerInfo();
		platform.setLanguage("COBOL"); //$NON-NLS-1$
		platform.setDefaultBigEndian(Boolean.TRUE);
		platform.setDefaultCodepage("IBM-037"); //$NON-NLS-1$
		platform.setDefaultExternalDecimalSign(ExternalDecimalSignValue.EBCDIC_LITERAL);
		platform.setDefaultFloatType(FloatValue.IBM390_HEX_LITERAL);
		TypeDescriptorSerializer serializer = new TypeDescriptorSerializer("COBOL"); //$NON-NLS-1$
		// The deserializer is given an empty tag list, and each deSerialize call below takes its
		// single tag directly.
		TypeDescriptorDeserializer deserializer = new TypeDescriptorDeserializer(new ArrayList<TagData>());
		// Only the first doclet of the platform info, read as a type tag, is needed to rebuild all
		// five values.
		PlatformCompilerInfo platformRead = deserializer.deSerializePlatformInfo(read(serializer.convertToDoclets(platform), true).get(0));
		assertEquals(List.of("COBOL", true, "IBM-037", ExternalDecimalSignValue.EBCDIC_LITERAL, FloatValue.IBM390_HEX_LITERAL), //$NON-NLS-1$ //$NON-NLS-2$
				List.of(platformRead.getLanguage(), platformRead.getDefaultBigEndian(), platformRead.getDefaultCodepage(), platformRead.getDefaultExternalDecimalSign(), platformRead.getDefaultFloatType()));

		// a zoned field of 4 digits at bit 16, in an array depending on a count; sizes in bits become bytes
		SimpleInstanceTD simple = factory.createSimpleInstanceTD();
		// Sizes and the offset are given in bits: 32 bits reads back as 4 bytes, 16 as 2, and 12
		// as 2, so a partial byte counts as a whole one.
		simple.setAttributeInBit(Boolean.TRUE);
		simple.setContentSize("32"); //$NON-NLS-1$
		simple.setOffset("16"); //$NON-NLS-1$
		simple.setSize("12"); //$NON-NLS-1$
		simple.setFormat("S9(3)V9"); //$NON-NLS-1$
		ArrayTD array = factory.createArrayTD();
		array.setLowerBound("1"); //$NON-NLS-1$
		array.setStride("4"); //$NON-NLS-1$
		array.setUpperBound("val(count)"); //$NON-NLS-1$
		simple.getArrayDescr().add(array);
		ExternalDecimalTD zoned = factory.createExternalDecimalTD();
		zoned.setBigEndian(Boolean.TRUE);
		zoned.setSigned(Boolean.TRUE);
		zoned.setVirtualDecimalPoint(1);
		zoned.setExternalDecimalSign(ExternalDecimalSignValue.EBCDIC_LITERAL);
		zoned.setSignFormat(SignFormatValue.LEADING_LITERAL);
		zoned.setHostCodepage("IBM-037"); //$NON-NLS-1$
		simple.setSharedType(zoned);

		// Serializing the simple instance yields three tags in order: the instance itself, its
		// array descriptor, then its shared type.
		List<TagData> tags = read(serializer.convertToDoclets(simple), false);
		assertEquals(List.of("type-descriptor.simple-instance-td", "type-descriptor.array-td", "type-descriptor.external-decimal-td"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				List.of(tags.get(0).getName(), tags.get(1).getName(), tags.get(2).getName()));
		SimpleInstanceTD simpleRead = deserializer.deSerializeSimpleInstanceTD(tags.get(0));
		assertEquals(List.of("4", "2", "2", "S9(3)V9"), List.of(simpleRead.getContentSize(), simpleRead.getOffset(), simpleRead.getSize(), simpleRead.getFormat())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// The check is on the original model: serializing it has unset its in-bit flag.
		assertFalse(simple.isSetAttributeInBit());
		ArrayTD arrayRead = deserializer.deSerializeArrayTD(tags.get(1));
		// The array bounds and stride come back as written, and the upper bound "val(count)" stays
		// text.
		assertEquals(List.of("1", "4", "val(count)"), List.of(arrayRead.getLowerBound(), arrayRead.getStride(), arrayRead.getUpperBound())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		ExternalDecimalTD zonedRead = deserializer.deSerializeExternalDecimalTD(tags.get(2));
		assertEquals(List.of(true, true, 1, ExternalDecimalSignValue.EBCDIC_LITERAL, SignFormatValue.LEADING_LITERAL, "IBM-037"), //$NON-NLS-1$
				List.of(zonedRead.getBigEndian(), zonedRead.getSigned(), zonedRead.getVirtualDecimalPoint(), zonedRead.getExternalDecimalSign(), zonedRead.getSignFormat(), zonedRead.getHostCodepage()));
	}
}
