/*
 * Stand-in for the IDE host's type-descriptor model: the common store behind its "unsettable"
 * attributes (an attribute is set once its setter has run, until it is unset).
 */
package com.ibm.etools.typedescriptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.Enumerator;

abstract class TDObject {
	private final Map<String, Object> values_ = new HashMap<String, Object>();

	@SuppressWarnings("unchecked")
	<T> T get(String name, T unsetValue) {
		return values_.containsKey(name) ? (T) values_.get(name) : unsetValue;
	}

	void set(String name, Object value) {
		values_.put(name, value);
	}

	boolean isSet(String name) {
		return values_.containsKey(name);
	}

	void unset(String name) {
		values_.remove(name);
	}

	static <E extends Enumerator> E find(List<E> values, String name) {
		for (E e : values) {
			if (e.getName().equals(name)) {
				return e;
			}
		}
		return null;
	}
}
