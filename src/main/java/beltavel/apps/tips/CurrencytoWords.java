/*
 * Spells a peso amount in upper-case Spanish with the cents as a fraction over 100. currtowords
 * rounds the amount to cents and splits off the pesos. millions cuts those pesos into millions,
 * thousands and a remainder, and hundreds spells each three-digit group from the three tables.
 */
package beltavel.apps.tips;

/**
 * An amount as Mexican tickets write it: "MIL DOSCIENTOS PESOS 50/100 M.N.".
 */
public class CurrencytoWords {
	private static final String[] UNITS = { "", "UN", "DOS", "TRES", "CUATRO", "CINCO", "SEIS",
			"SIETE", "OCHO", "NUEVE", "DIEZ", "ONCE", "DOCE", "TRECE", "CATORCE", "QUINCE",
			"DIECISEIS", "DIECISIETE", "DIECIOCHO", "DIECINUEVE", "VEINTE", "VEINTIUN",
			"VEINTIDOS", "VEINTITRES", "VEINTICUATRO", "VEINTICINCO", "VEINTISEIS", "VEINTISIETE",
			"VEINTIOCHO", "VEINTINUEVE" };
	/**
	 * Slots 0 to 2 stay empty because any remainder under 30 is read whole from UNITS, so TENS
	 * only serves 30 to 99; for example, 45 gives CUARENTA Y CINCO.
	 */
	private static final String[] TENS = { "", "", "", "TREINTA", "CUARENTA", "CINCUENTA",
			"SESENTA", "SETENTA", "OCHENTA", "NOVENTA" };
	private static final String[] HUNDREDS = { "", "CIENTO", "DOSCIENTOS", "TRESCIENTOS",
			"CUATROCIENTOS", "QUINIENTOS", "SEISCIENTOS", "SETECIENTOS", "OCHOCIENTOS",
			"NOVECIENTOS" };

	public String currtowords(Double amount) {
		// Rounding to whole cents first keeps float error out of the fraction: 10.999 becomes 1100
		// cents, that is ONCE PESOS 00/100.
		long cents = Math.round(amount * 100);
		long pesos = cents / 100;
		String words;
		if (pesos == 0)
			words = "CERO PESOS";
		else if (pesos == 1)
			words = "UN PESO";
		else
			words = millions(pesos) + (pesos % 1000000 == 0 ? " DE PESOS" : " PESOS");
		return words + String.format(" %02d/100 M.N.", cents % 100);
	}

	// 1 to 999 999 999.
	private String millions(long n) {
		String s = "";
		if (n >= 1000000) {
			s = n / 1000000 == 1 ? "UN MILLON " : hundreds(n / 1000000) + " MILLONES ";
			n %= 1000000;
		}
		if (n >= 1000) {
			s += n / 1000 == 1 ? "MIL " : hundreds(n / 1000) + " MIL ";
			n %= 1000;
		}
		return (s + hundreds(n)).trim();
	}

	// 0 to 999; 0 gives "".
	private String hundreds(long n) {
		if (n == 100)
			return "CIEN";
		int r = (int) (n % 100);
		String s = HUNDREDS[(int) (n / 100)] + " ";
		if (r < 30)
			s += UNITS[r];
		else
			s += TENS[r / 10] + (r % 10 > 0 ? " Y " + UNITS[r % 10] : "");
		return s.trim();
	}
}
