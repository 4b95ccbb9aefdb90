/*
 * Declares a read-only pair of a string name and its string value.
 */
package cn.v6.sixrooms;

public interface NameValuePair {
	String getName();

	String getValue();
}
