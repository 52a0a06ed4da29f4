/*
 * Computes the estimate by reflection only: estimate adds the private sizeOf of each non-static
 * field type, or of the component type once per array element, and never follows references, so
 * the objects they point to are not counted.
 */
package utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Estimates the shallow size of an object in bytes, laid out as on a 64-bit JVM with compressed
 * references: a 12-byte header and the instance fields of its class and superclasses, or for an
 * array a 16-byte header with its length and the elements, the whole rounded up to 8 bytes.
 */
public class SizeOf {
	private static final int HEADER = 12;
	private static final int ARRAY_HEADER = 16;
	private static final int REFERENCE = 4;
	private static final int ALIGNMENT = 8;

	public long estimate(Object obj) {
		Class<?> cls = obj.getClass();
		long size;
		if (cls.isArray()) {
			size = ARRAY_HEADER + (long) Array.getLength(obj) * sizeOf(cls.getComponentType());
		} else {
			size = HEADER;
			for (Class<?> c = cls; c != null; c = c.getSuperclass())
				for (Field field : c.getDeclaredFields())
					if (!Modifier.isStatic(field.getModifiers()))
						size += sizeOf(field.getType());
		}
		// Rounds up to a multiple of 8: byte[5] gives 16 + 5 = 21, then (21 + 7) / 8 * 8 = 24.
		return (size + ALIGNMENT - 1) / ALIGNMENT * ALIGNMENT;
	}

	private static int sizeOf(Class<?> type) {
		if (type == long.class || type == double.class)
			return 8;
		if (type == int.class || type == float.class)
			return 4;
		if (type == short.class || type == char.class)
			return 2;
		if (type == byte.class || type == boolean.class)
			return 1;
		return REFERENCE;
	}
}
