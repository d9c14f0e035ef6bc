/*
 * Holds arithmetic tables for a binary Galois field of size 2^m, built from a primitive polynomial
 * given as an int bit mask. The constructor fills expTable with successive powers of x and
 * logTable with their inverses. multiply then adds logarithms modulo size-1.
 */
package com.ixvonix.lib;

public final class GaloisField {

    public static final GaloisField GF_4096;
    public static final GaloisField GF_1024;

    public static final GaloisField GF_64;

    public static final GaloisField GF_16;

    public static final GaloisField GF_256;

    public static final GaloisField GF_256_ALT;

    public final int[] expTable;
    public final int generatorBase;
    public final int[] logTable;
    public final int primitive;
    public final int size;
    public final GaloisPolynomial zeroPolynomial;

    static {
        GF_4096 = new GaloisField(4201, 4096, 1); // x^12 + x^6 + x^5 + x^3 + x^0
        GF_1024 = new GaloisField(1033, 1024, 1); // x^10 + x^3 + x^0
        GF_64 = new GaloisField(67, 64, 1); // x^6 + x + x^0
        GF_16 = new GaloisField(19, 16, 1); // x^4 + x + x^0
        GF_256 = new GaloisField(285, 256, 0); // x^8 + x^4 + x^3 + x^2 + x^0
        GF_256_ALT = new GaloisField(301, 256, 1); // x^8 + x^5 + x^3 + x^2 + x^0
    }

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        // Each step multiplies by x; when the value reaches size, the polynomial is XORed in and
        // the result masked. For example, in GF_16 (19), 8 doubles to 16, and (19^16)&15 gives 3.
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x = (primitive ^ x) & (size - 1);
            }
        }
        for (int i2 = 0; i2 < size - 1; i2++) {
            this.logTable[this.expTable[i2]] = i2;
        }
        GaloisPolynomial zeroPoly = new GaloisPolynomial(this, new int[]{0});
        this.zeroPolynomial = zeroPoly;
        new GaloisPolynomial(this, new int[]{1});
    }

    public final int multiply(int a, int b) {
        // Example in GF_16: 2*8 uses logs 1 and 3, so the result is expTable[4] = 3. Zero operands
        // are handled before the lookup because logTable[0] holds no meaningful logarithm.
        return (a == 0 || b == 0) ? 0 : this.expTable[(this.logTable[a] + this.logTable[b]) % (this.size - 1)];
    }

    @Override
    public final String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
    }
}
