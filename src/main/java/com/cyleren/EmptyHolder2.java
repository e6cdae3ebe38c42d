/*
 * Declares a final class with no fields or methods.
 */
package com.cyleren;

public final class EmptyHolder2 {}
