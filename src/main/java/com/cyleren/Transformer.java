/*
 * Converts one untyped object into another through a single transform method.
 */
package com.cyleren;

public interface Transformer {
  Object transform(Object input);

}
