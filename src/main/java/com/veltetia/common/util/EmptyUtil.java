package com.veltetia.common.util;

import java.util.Collection;
import java.util.Map;

/**
 * isEmpty treats null and zero length or size alike. isNull only tests for null, whatever the
 * type.
 */
public class EmptyUtil {

	public static boolean isEmpty(CharSequence s) {
		return isNull(s) || s.length() == 0;
	}
	
	public static boolean isEmpty(Collection<?> c) {
		return isNull(c) || c.isEmpty();
	}
	
	public static boolean isEmpty(Map<?, ?> m) {
		return isNull(m) || m.isEmpty();
	}
	
	/**
	 * <pre>
	 * Datenobjekt ist null
	 * Unterstützte Objekttypen:
	 * {@link CharSequence}<br/>
	 * {@link Collection}<br/>
	 * {@link Map}<br/>
	 * </pre>
	 * @param o Datenobjekt
	 * @return is null
	 */
	public static boolean isNull(Object o) {
		return o == null;
	}
	
}
