package com.belrador.calculadoraanimal.calculator;

public final class FloatParserKt {
    /**
     * An empty string counts as 0; any other non-numeric text, or a null string, throws instead.
     */
    public static final float parseOrZero(String string) {
        return string.length() == 0 ? 0.0f : Float.parseFloat(string);
    }
}
