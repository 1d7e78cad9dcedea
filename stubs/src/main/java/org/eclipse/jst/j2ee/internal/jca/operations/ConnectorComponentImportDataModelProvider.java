// Stand-in for Eclipse JST's ConnectorComponentImportDataModelProvider (Eclipse JST is not on Maven Central; no J2EE tooling here).
package org.eclipse.jst.j2ee.internal.jca.operations;

import org.eclipse.wst.common.frameworks.datamodel.IDataModelProvider;

/**
 * Provides the data model of a connector (RAR) import.
 */
public class ConnectorComponentImportDataModelProvider implements IDataModelProvider
{
}
