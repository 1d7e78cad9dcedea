// Stand-in for the language writer library's LogFacility (IDE host library, not available here).
package com.ibm.lang.common.writer;

import com.ibm.adapter.framework.util.AbstractLogFacility;

public class LogFacility extends AbstractLogFacility
{
}
