/*
 * Declares an empty class with no fields or methods.
 */
package cn.v6.sixrooms.surfaceanim.util;

public class ElementBuilder {
}
