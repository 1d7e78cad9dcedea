/*
 * Checks the bean metadata of the C type sets. It checks how many types each set holds, each
 * type's bean class and display name as the Introspector finds them, and which set each type names
 * as its own. It also checks the property editors that turn text into typed initial values. The
 * second test checks that the padded and null-terminated string beans publish their length and
 * padding as bound properties and carry a short description.
 */
package com.ibm.record.ctypes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.ibm.record.IAnyType;
import com.ibm.record.ITypeInfo;
import com.ibm.record.ITypeSetInfo;

class CTypeInfoTest
{
	@Test
	void everyTypeOfTheTypeSetsIsABeanThatTheIntrospectorDescribes() throws Exception
	{
		ITypeSetInfo[] typeSets = {CLanguageBaseTypeSetInfo.instance(), CLanguageArrayTypeSetInfo.instance(), CLanguageTypeSetInfo.instance()};
		// The three sets hold 13, 15 and 16 types in that order, so adding a type to or removing
		// one from a set changes these counts.
		assertArrayEquals(new int[] {13, 15, 16}, new int[] {typeSets[0].getTypeInfo().length, typeSets[1].getTypeInfo().length, typeSets[2].getTypeInfo().length});
		for (ITypeSetInfo typeSet : typeSets)
		{
			assertTrue(!typeSet.getDisplayName().startsWith("CT"), typeSet.getDisplayName());
			for (ITypeInfo typeInfo : typeSet.getTypeInfo())
			{
				Class beanClass = typeInfo.getBeanDescriptor().getBeanClass();
				String name = typeInfo.getBeanDescriptor().getDisplayName();
				assertTrue(IAnyType.class.isAssignableFrom(beanClass), name);
				assertTrue(!name.startsWith("CT"), name);
				// The descriptor the Introspector builds for the bean class must carry the same
				// display name as the descriptor that the type set hands out.
				assertEquals(name, Introspector.getBeanInfo(beanClass).getBeanDescriptor().getDisplayName());
				assertTrue(typeInfo.isTypeSetConstrained(), name);
				// Only the first entry of getTypeSet is checked, and it must be one of the three
				// set instances by identity, not by equality.
				ITypeSetInfo set = typeInfo.getTypeSet()[0];
				assertTrue(set == typeSets[0] || set == typeSets[1] || set == typeSets[2], name);
			}
		}
		assertSame(CLanguageTypeSetInfo.instance(), new CLanguageRecordTypeBeanInfo().getTypeSet()[0]);
		assertSame(CLanguageBaseTypeSetInfo.instance(), new CByteBeanInfo().getTypeSet()[0]);
		// The editor's value type follows the bean: the same text "7" becomes a Byte, a Short or
		// the unchanged String.
		assertEquals(Byte.valueOf((byte)7), valueOf(new CByteBeanInfo(), "7"));
		assertEquals(Short.valueOf((short)7), valueOf(new CShortBeanInfo(), "7"));
		assertEquals("7", valueOf(new CStringBeanInfo(), "7"));
	}

	static Object valueOf(ITypeInfo typeInfo, String text)
	{
		java.beans.PropertyEditor editor = typeInfo.getInitialValueEditor(null);
		editor.setAsText(text);
		return editor.getValue();
	}

	@Test
	void paddedAndNullTerminatedStringsShowTheirBoundLengthAndPadding() throws Exception
	{
		for (Class beanClass : new Class[] {CPadString.class, CPadWideString.class, CString.class, CWideString.class})
		{
			BeanInfo info = Introspector.getBeanInfo(beanClass);
			List<String> bound = new ArrayList<>();
			for (PropertyDescriptor property : info.getPropertyDescriptors())
				if (property.isBound())
					bound.add(property.getName());
			assertTrue(bound.containsAll(List.of("stringLength", "paddingCharacter")), beanClass + " " + bound);
			assertNotNull(info.getBeanDescriptor().getShortDescription());
		}
	}
}
