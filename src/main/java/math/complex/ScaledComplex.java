/*
 * Holds a complex value with an integer exponent, and keeps the static base and digit counts that
 * Complex.formatReal and toString read.
 */
package math.complex;

/**
 * 
 * 缩放复数  复数类型的数据+指数
 *
 */

public final class ScaledComplex {
	public Complex value; // 值
	public int exponent;//指数
	public static int exponentDigits = 10;
	public static int base = 10;
	public static int mantissaDigits = 15;

	/**
	   * 值默认为new Complex(Double.NaN, Double.NaN)
	 * @param i 指数
	 */
	public ScaledComplex(int i) {
		value = new Complex(Double.NaN, Double.NaN);
		exponent = i;
	}

	/**
	 * 设置指数为0
	 * @param complex 复数类型数据
	 */
	public ScaledComplex(Complex complex) {
		value = complex;
		exponent = 0;
	}

	public boolean hasPositiveExponent() {
		return exponent > 0;
	}

	/**
	 * The digit counts are floor(35·log_b 2) and floor(52·log_b 2). Base 16 gives 8 and 13; base
	 * 10 gives the defaults 10 and 15.
	 */
	public static void setBase(int i) {
		base = i;
		exponentDigits = (int) Math.floor((35D * Math.log(2D)) / Math.log(i));
		mantissaDigits = (int) Math.floor((52D * Math.log(2D)) / Math.log(i));
	}
}
