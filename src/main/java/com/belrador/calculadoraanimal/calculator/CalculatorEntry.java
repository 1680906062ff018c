package com.belrador.calculadoraanimal.calculator;

/**
 * Pairs a calculator id with up to three optional integer values, any of which may be null.
 */
public final class CalculatorEntry {
    private CalculatorId id;
    private Integer firstValue;
    private Integer secondValue;
    private Integer thirdValue;

    public CalculatorEntry(CalculatorId id, Integer firstValue, Integer secondValue, Integer thirdValue) {
        this.id = id;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    public final CalculatorId getId() {
        return this.id;
    }

    public final Integer getFirstValue() {
        return this.firstValue;
    }

    public final Integer getSecondValue() {
        return this.secondValue;
    }

    public final Integer getThirdValue() {
        return this.thirdValue;
    }
}
