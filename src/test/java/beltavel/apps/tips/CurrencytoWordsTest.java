/*
 * Checks the Spanish spelling rules of CurrencytoWords, from zero up to the largest amount
 * millions handles.
 */
package beltavel.apps.tips;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CurrencytoWordsTest {
	private final CurrencytoWords w = new CurrencytoWords();

	/**
	 * Appends the zero-cents tail, so only whole amounts go through this helper; 0.75 and
	 * 999999999.99 are checked in full instead.
	 */
	private void says(String words, double amount) {
		assertEquals(words + " 00/100 M.N.", w.currtowords(amount));
	}

	@Test
	public void spanishWordsRules() {
		says("UN PESO", 1);
		says("CERO PESOS", 0);
		assertEquals("CERO PESOS 75/100 M.N.", w.currtowords(0.75));
		says("DIECISEIS PESOS", 16);
		says("VEINTIUN PESOS", 21);
		says("VEINTIDOS PESOS", 22);
		says("CIEN PESOS", 100);
		says("CIENTO UN PESOS", 101);
		says("CIENTO QUINCE PESOS", 115);
		says("QUINIENTOS PESOS", 500);
		says("NOVECIENTOS NOVENTA Y NUEVE PESOS", 999);
		says("MIL PESOS", 1000);
		says("VEINTIUN MIL PESOS", 21000);
		says("UN MILLON DE PESOS", 1000000);
		says("DOS MILLONES QUINIENTOS MIL PESOS", 2500000);
		// 10.999 rounds up to 1100 cents, giving eleven pesos and no cents.
		says("ONCE PESOS", 10.999);
		assertEquals("NOVECIENTOS NOVENTA Y NUEVE MILLONES NOVECIENTOS NOVENTA Y NUEVE MIL NOVECIENTOS"
				+ " NOVENTA Y NUEVE PESOS 99/100 M.N.", w.currtowords(999999999.99));
	}
}
