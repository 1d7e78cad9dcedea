package com.example.orders;

/**
 * A note sent with an order, an existing data binding that a multiple-part or channel binding passes
 * through: the annotation builder writes its bodies. A CICS channel carries it as the container ORDER-NOTE.
 * @type-descriptor.aggregate-instance-td contentSize="40" offset="0" size="40"
 * @type-descriptor.platform-compiler-info language="COBOL" defaultBigEndian="true" defaultCodepage="IBM-037" defaultExternalDecimalSign="EBCDIC" defaultFloatType="IBM390Hex" defaultHostCodepage="IBM-037"
 * @type-descriptor.CICSContainer container-name="ORDER-NOTE" container-type="BIT"
 */
public class OrderNote implements com.ibm.etools.marshall.RecordBytes
{
	private byte[] buffer_ = null;

	private static final int bufferSize_;

	private static final byte[] initializedBuffer_;

	public OrderNote()
	{
		initialize();
	}

	public void initialize()
	{
	}

	public byte[] getBytes()
	{
		return (buffer_);
	}

	public void setBytes(byte[] bytes)
	{
		if ((bytes != null) && (bytes.length != 0))
			buffer_ = bytes;
	}

	public int getSize()
	{
		return (0);
	}

	public boolean match(Object obj)
	{
		return (false);
	}

	public void populate(Object obj)
	{
		buffer_ = (byte[]) obj;
	}

	/**
	 * @type-descriptor.restriction maxLength="40"
	 * @type-descriptor.simple-instance-td contentSize="40" format="X(40)" offset="0" size="40"
	 * @type-descriptor.string-td codepage="IBM-037" lengthEncoding="fixedLength" paddingCharacter=" " stringJustification="left"
	 */
	public String getNoteText()
	{
		return (null);
	}

	public void setNoteText(String noteText)
	{
	}
}
