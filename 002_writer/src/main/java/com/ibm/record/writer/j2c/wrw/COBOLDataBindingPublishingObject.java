package com.ibm.record.writer.j2c.wrw;

import com.ibm.adapter.framework.spi.BasePublishingObject;
import com.ibm.etools.cobol.COBOLElement;

/**
 * This class is a IPublishingObject implementation which represents Cobol data
 */
public class COBOLDataBindingPublishingObject extends BasePublishingObject {

	/*
	 * The Cobol model corresponding to this publishing object
	 */
	private COBOLElement cobolModel_ = null;

	/**
	 * Constructor for COBOLDataBindingPublishingObject.
	 */
	public COBOLDataBindingPublishingObject(COBOLElement cobolModel) {
		// Stores the given model as is, and a null model is kept and returned by getCobolModel.
		cobolModel_ = cobolModel;
	}

	/**
	 * @return Returns the cobol model.
	 */
	public COBOLElement getCobolModel() {
		return cobolModel_;
	}
}
