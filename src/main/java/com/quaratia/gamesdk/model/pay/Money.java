/*
 * Holds an amount in fen (1/100 yuan) as a BigDecimal; each operation returns a new Money and
 * leaves the original unchanged.
 */
package com.quaratia.gamesdk.model.pay;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class Money {
	private BigDecimal rmbFen;
	private Money(BigDecimal initValue){
		rmbFen = initValue;
	}
	public BigDecimal valueOfRMBFen(){
		return rmbFen;
	}
	public BigDecimal valueOfRMBYuan(){
		// Dividing by 100 always terminates, so 1999 fen gives exactly 19.99 yuan.
		return rmbFen.divide(new BigDecimal(100));
	}
	public static Money createFromRMBFen(BigDecimal value){
		return new Money(value);
	}
	public static Money createFromRMBYuan(BigDecimal value){
		return new Money(value.multiply(new BigDecimal(100)));
	}
	public Money multiply(BigDecimal right){
		return new Money(rmbFen.multiply(right));
	}
	public Money divide(BigDecimal right){
		return new Money(rmbFen.divide(right));
	}
	public BigDecimal divide(Money right){
		// Keeps two significant digits and rounds halves down: 1000 fen over 3000 gives 0.33, and
		// 500 over 300 gives 1.7.
		MathContext mc = new MathContext(2, RoundingMode.HALF_DOWN);
		return rmbFen.divide(right.rmbFen, mc);
	}
	public Money substract(BigDecimal right){
		return new Money(rmbFen.subtract(right));
	}
}
