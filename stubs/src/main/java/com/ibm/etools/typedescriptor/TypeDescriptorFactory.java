/*
 * Stand-in for the IDE host's type-descriptor model: its factory.
 * Each create method returns a fresh object with nothing set.
 */
package com.ibm.etools.typedescriptor;

/**
 * Only typed create methods exist here; the EMF-generated factory also inherits create(EClass),
 * createFromString and convertToString from EFactory.
 */
public class TypeDescriptorFactory {
	public static final TypeDescriptorFactory eINSTANCE = new TypeDescriptorFactory();

	public AddressTD createAddressTD() {
		return new AddressTD();
	}

	public AggregateInstanceTD createAggregateInstanceTD() {
		return new AggregateInstanceTD();
	}

	public ArrayTD createArrayTD() {
		return new ArrayTD();
	}

	public Bi_DirectionStringTD createBi_DirectionStringTD() {
		return new Bi_DirectionStringTD();
	}

	public BinaryTD createBinaryTD() {
		return new BinaryTD();
	}

	public DateTD createDateTD() {
		return new DateTD();
	}

	public ExternalDecimalTD createExternalDecimalTD() {
		return new ExternalDecimalTD();
	}

	public FloatTD createFloatTD() {
		return new FloatTD();
	}

	public IntegerTD createIntegerTD() {
		return new IntegerTD();
	}

	public PackedDecimalTD createPackedDecimalTD() {
		return new PackedDecimalTD();
	}

	public PlatformCompilerInfo createPlatformCompilerInfo() {
		return new PlatformCompilerInfo();
	}

	public SimpleInstanceTD createSimpleInstanceTD() {
		return new SimpleInstanceTD();
	}

	public StringTD createStringTD() {
		return new StringTD();
	}

	public UnicodeExternalDecimalTD createUnicodeExternalDecimalTD() {
		return new UnicodeExternalDecimalTD();
	}
}
