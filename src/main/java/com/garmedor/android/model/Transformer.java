package com.garmedor.android.model;

/**
 * Transforms values.
 *
 */
public interface Transformer {

	/**
	 * Transform the given value.
	 *
	 * @param value object to transform
	 * @return transformed object
	 */
	public Object transform(Object value);
}
