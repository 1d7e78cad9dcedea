// Stand-in for the adapter framework's IPublishingObject (IDE adapter framework, not available here).
package com.ibm.adapter.framework;

public interface IPublishingObject
{
}
