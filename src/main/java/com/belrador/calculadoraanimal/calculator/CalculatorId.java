/*
 * Fixed set of ids naming each calculator plus two further entries, ID_ADMOB and ID_REMOVE_ADS.
 */
package com.belrador.calculadoraanimal.calculator;

public enum CalculatorId {
    ID_CALC_CONVERSION,
    ID_CALC_DOSAGE,
    ID_CALC_ANIMAL_AGE,
    ID_CALC_FLUID_INFUSION,
    ID_ADMOB,
    ID_CALC_FLUID_REPLACEMENT,
    ID_CALC_CONTINUOUS_INFUSION,
    ID_CALC_TRANSFUSION_TOTAL,
    ID_REMOVE_ADS
}
