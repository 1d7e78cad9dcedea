// Stand-in for the marshalling runtime's RecordBytes interface (IDE host runtime library, not available here),
// implemented by the generated data binding classes.
package com.ibm.etools.marshall;

public interface RecordBytes
{
	/**
	 * @return the record's bytes
	 */
	byte[] getBytes();

	/**
	 * Replaces the record's bytes.
	 */
	void setBytes(byte[] bytes);

	/**
	 * @return the size of the record in bytes
	 */
	int getSize();
}
