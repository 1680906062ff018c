package com.belrador.calculadoraanimal.calculator;

public final class FloatParserKt {
    /**
     * An empty string or any other non-numeric text counts as 0; a null string throws instead.
     */
    public static final float parseOrZero(String string) {
        try {
            return string.length() == 0 ? 0.0f : Float.parseFloat(string);
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }
}
