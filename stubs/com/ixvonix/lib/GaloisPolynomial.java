// Stand-in for ZXing's package-private GenericGFPoly (R8 moved a copy into this package): the polynomial GaloisField builds from its field and coefficients; only that constructor, keeping what it is given.
package com.ixvonix.lib;

public final class GaloisPolynomial {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        this.field = field;
        this.coefficients = coefficients;
    }
}
