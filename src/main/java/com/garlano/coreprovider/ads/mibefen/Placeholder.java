/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.garlano.coreprovider.ads.mibefen;

public final class Placeholder {
}
