package com.belrador.calculadoraanimal.calculator;

/**
 * Pairs a calculator id with the resource ids of its icon, title and description, any of which
 * may be null.
 */
public final class CalculatorEntry {
    private CalculatorId id;
    private Integer icon;
    private Integer title;
    private Integer description;

    public CalculatorEntry(CalculatorId id, Integer icon, Integer title, Integer description) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    public final CalculatorId getId() {
        return this.id;
    }

    public final Integer getIcon() {
        return this.icon;
    }

    public final Integer getTitle() {
        return this.title;
    }

    public final Integer getDescription() {
        return this.description;
    }
}
